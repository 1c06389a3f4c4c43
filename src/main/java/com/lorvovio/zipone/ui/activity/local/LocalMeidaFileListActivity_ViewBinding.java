/*
 * Connects the activity's annotated fields and its onClickView handler to views in the layout. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument one
 * looks up each required view by id, casts it to the field's type, and attaches a debouncing
 * listener that forwards taps to onClickView for six clickable ids. Those clickable views are kept
 * in fields so unbind can later clear their listeners. unbind nulls the target first and throws if
 * it is called twice.
 */
package com.lorvovio.zipone.ui.activity.local;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

public class LocalMeidaFileListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private LocalMeidaFileListActivity target;

  /**
   * These view references exist only so unbind can detach the click listeners it set.
   */
  private View btEditView;

  private View igBackView;

  private View layoutSelectView;

  private View layoutMoveView;

  private View layoutCompressView;

  private View layoutDeleteView;

  public LocalMeidaFileListActivity_ViewBinding(LocalMeidaFileListActivity target) {
    // The decor view covers the whole window, so this works only after setContentView has inflated
    // the ids searched below.
    this(target, target.getWindow().getDecorView());
  }

  public LocalMeidaFileListActivity_ViewBinding(final LocalMeidaFileListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception ButterKnife throws when the id is missing or
    // the view has another type.
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_place_hold = Utils.findRequiredViewAsType(source, R.id.layout_placehold, "field 'layout_place_hold'", ConstraintLayout.class);
    // bt_edit is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.bt_edit, "field 'bt_edit' and method 'onClickView'");
    target.bt_edit = Utils.castView(view, R.id.bt_edit, "field 'bt_edit'", Button.class);
    btEditView = view;
    // A debouncing listener drops rapid repeat taps, so a double tap does not toggle edit mode
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.bottom_tools = Utils.findRequiredViewAsType(source, R.id.layout_bottom_tool, "field 'bottom_tools'", LinearLayout.class);
    target.iv_se = Utils.findRequiredViewAsType(source, R.id.iv_se, "field 'iv_se'", ImageView.class);
    // ig_back has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onClickView'");
    igBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select, "method 'onClickView'");
    layoutSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_move, "method 'onClickView'");
    layoutMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_compress, "method 'onClickView'");
    layoutCompressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete, "method 'onClickView'");
    layoutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LocalMeidaFileListActivity target = this.target;
    // A second unbind fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_content = null;
    target.tv_title = null;
    target.layout_place_hold = null;
    target.bt_edit = null;
    target.bottom_tools = null;
    target.iv_se = null;

    // Clearing each listener stops the views from keeping the activity reachable once unbound.
    btEditView.setOnClickListener(null);
    btEditView = null;
    igBackView.setOnClickListener(null);
    igBackView = null;
    layoutSelectView.setOnClickListener(null);
    layoutSelectView = null;
    layoutMoveView.setOnClickListener(null);
    layoutMoveView = null;
    layoutCompressView.setOnClickListener(null);
    layoutCompressView = null;
    layoutDeleteView.setOnClickListener(null);
    layoutDeleteView = null;
  }
}
