/*
 * Binds MainActivity's pager and its three tab buttons by id, looking in the window's decor view
 * by default, and unbind clears them again. Only fields are set here; no listeners are installed.
 */
package com.lorvovio.zipone.ui.activity.main;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

/**
 * ButterKnife binding that fills the pager and the three tab buttons.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the layout or names a view of another type,
    // so all four views exist once the constructor returns.
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageView'", ViewPager.class);
    target.rb_first = Utils.findRequiredViewAsType(source, R.id.rb_first, "field 'rb_first'", RadioButton.class);
    target.rb_second = Utils.findRequiredViewAsType(source, R.id.rb_second, "field 'rb_second'", RadioButton.class);
    target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws IllegalStateException. After the first one all four fields are null,
    // and the activity must not touch them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageView = null;
    target.rb_first = null;
    target.rb_second = null;
    target.rb_mine = null;
  }
}
