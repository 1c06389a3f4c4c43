/*
 * Binds SecondFragment's list and its placeholder from the root view the fragment passes in, and
 * nulls them on unbind. There is only this one constructor and no click listener.
 */
package com.lorvovio.zipone.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lorvovio.zipone.R;

/**
 * ButterKnife binding that fills the list and its placeholder.
 */
public class SecondFragment_ViewBinding implements Unbinder {
  private SecondFragment target;

  @UiThread
  public SecondFragment_ViewBinding(SecondFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or has another view type, naming the field, so
    // both views exist once binding succeeds.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", XRecyclerView.class);
    target.layout_placehold = Utils.findRequiredViewAsType(source, R.id.layout_placehold, "field 'layout_placehold'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layout_placehold = null;
  }
}
