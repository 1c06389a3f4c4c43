/*
 * Connects LocalFileActivity's layout to its fields and its click handler. Each required view is
 * looked up by id under the given root, cast to the field's type and assigned. Each clickable id
 * gets a DebouncingOnClickListener that forwards the view to onClickView. The one-argument
 * constructor uses the window's decor view as the root, so setContentView must already have run.
 * unbind nulls the fields, removes the listeners and clears target.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

public class LocalFileActivity_ViewBinding implements Unbinder {
  private LocalFileActivity target;

  /**
   * The clickable views are kept apart from the activity's fields, so unbind can still reach them
   * to remove their listeners.
   */
  private View viewLocalInfo;

  private View viewEdit;

  private View viewBack;

  private View viewSelect;

  private View viewMove;

  private View viewCreate;

  private View viewDelete;

  private View viewCompress;

  @UiThread
  public LocalFileActivity_ViewBinding(LocalFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalFileActivity_ViewBinding(final LocalFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and method
    // bound to it. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.layout_local_info, "field 'local_info' and method 'onClickView'");
    target.local_info = Utils.castView(view, R.id.layout_local_info, "field 'local_info'", ConstraintLayout.class);
    viewLocalInfo = view;
    // Each listener passes the clicked view to onClickView, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'bt_edit' and method 'onClickView'");
    target.bt_edit = Utils.castView(view, R.id.bt_edit, "field 'bt_edit'", Button.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tv_rootdir = Utils.findRequiredViewAsType(source, R.id.tv_rootdir, "field 'tv_rootdir'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.bottom_tools = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tool, "field 'bottom_tools'", LinearLayout.class);
    // The layout_select field is bound to the tv_select id. The select click below is registered
    // on the layout_select id, which is a different view.
    target.layout_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'layout_select'", TextView.class);
    // ig_back and the five toolbar ids have no field; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select, "method 'onClickView'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_create, "method 'onClickView'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_move, "method 'onClickView'");
    viewMove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onClickView'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_compress, "method 'onClickView'");
    viewCompress = view;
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
    LocalFileActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.local_info = null;
    target.bt_edit = null;
    target.tv_rootdir = null;
    target.rv_content = null;
    target.bottom_tools = null;
    target.layout_select = null;

    // Removing each listener drops its captured reference to the activity.
    viewLocalInfo.setOnClickListener(null);
    viewLocalInfo = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewMove.setOnClickListener(null);
    viewMove = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewCompress.setOnClickListener(null);
    viewCompress = null;
  }
}
