/*
 * Connects ZipRarFilePreviewActivity's layout to its fields and routes two buttons through
 * debouncing listeners to one onClickView. The edit button is both a field and a click target, and
 * the back button is only a click target. unbind nulls the four fields and detaches both
 * listeners. The one-argument constructor searches the window's decor view, so the content view
 * has to be set first.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

/**
 * ButterKnife binding that fills the title, the extract button, the list and the banner
 * container, and routes the back and extract buttons to onClickView.
 */
public class ZipRarFilePreviewActivity_ViewBinding implements Unbinder {
  private ZipRarFilePreviewActivity target;

  private View igBackView;

  private View tvEditView;

  @UiThread
  public ZipRarFilePreviewActivity_ViewBinding(ZipRarFilePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZipRarFilePreviewActivity_ViewBinding(final ZipRarFilePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The edit view is looked up once and serves both uses; the description names both, so a
    // missing id reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClickView'");
    // castView throws when the view found is not a TextView, naming the field.
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    // The debouncer drops a click that comes before its posted re-enable runs, so a double tap on
    // extract calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.layout_ad = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layout_ad'", FrameLayout.class);
    // Back uses the same onClickView as extract, so the handler has to tell the two apart by the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onClickView'");
    igBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZipRarFilePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target was set to null the first time.
    this.target = null;

    target.tv_title = null;
    target.tv_edit = null;
    target.rv_content = null;
    target.layout_ad = null;

    // Both listeners are detached so that neither view keeps the activity reachable.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    igBackView.setOnClickListener(null);
    igBackView = null;
  }
}
