/*
 * ButterKnife binding for FileDirSelectActivity. The constructor looks up rv_content and the back,
 * create-folder and confirm views, and routes their debounced clicks to onClickView. unbind clears
 * the field and the listeners again.
 */
package com.lorvovio.zipone.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

public class FileDirSelectActivity_ViewBinding implements Unbinder {
  private FileDirSelectActivity target;

  private View ivBackView;

  private View ivCreateDirView;

  private View tvConfirmView;

  @UiThread
  public FileDirSelectActivity_ViewBinding(FileDirSelectActivity target) {
    // With no view given, the window's decor view is the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileDirSelectActivity_ViewBinding(final FileDirSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing, naming the field
    // or method from the description string.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_create_dir, "method 'onClickView'");
    ivCreateDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClickView'");
    tvConfirmView = view;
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
    FileDirSelectActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;

    // Listeners are removed so the views no longer hold references to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCreateDirView.setOnClickListener(null);
    ivCreateDirView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
