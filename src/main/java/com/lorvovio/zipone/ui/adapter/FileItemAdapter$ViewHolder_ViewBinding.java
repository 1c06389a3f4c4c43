/*
 * Fills the seven view fields of FileItemAdapter.ViewHolder from a row layout and clears them
 * again. The constructor looks up each view by id in the given row and casts it to the field's
 * type. ButterKnife's findRequiredViewAsType throws if an id is missing, and the quoted field name
 * goes into that error. unbind nulls every field and the stored target, so a second call throws.
 */
package com.lorvovio.zipone.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

public class FileItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileItemAdapter.ViewHolder target;

  @UiThread
  public FileItemAdapter$ViewHolder_ViewBinding(FileItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", ConstraintLayout.class);
    target.ig_icon = Utils.findRequiredViewAsType(source, R.id.ig_icon, "field 'ig_icon'", ImageView.class);
    target.tv_filename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'tv_filename'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_filesize = Utils.findRequiredViewAsType(source, R.id.tv_filesize, "field 'tv_filesize'", TextView.class);
    target.bt_select = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'bt_select'", CheckBox.class);
    target.layout_more = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layout_more'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.ig_icon = null;
    target.tv_filename = null;
    target.tv_date = null;
    target.tv_filesize = null;
    target.bt_select = null;
    target.layout_more = null;
  }
}
