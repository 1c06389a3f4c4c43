/*
 * Connects ZipRarFileListActivity's layout to its fields: the list, the progress bar, the ad frame
 * and the placeholder, all looked up by id. The back button gets a debouncing listener that calls
 * onClickView. unbind nulls every field and detaches the listener, so the activity holds no views
 * afterwards. The one-argument constructor searches the window's decor view, so the content view
 * has to be set first.
 */
package com.lorvovio.zipone.ui.activity.zip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvovio.zipone.R;

/**
 * ButterKnife binding that fills the archive list, its progress bar, banner container and
 * placeholder, and routes the back button to onClickView.
 */
public class ZipRarFileListActivity_ViewBinding implements Unbinder {
  private ZipRarFileListActivity target;

  private View ivBackView;

  @UiThread
  public ZipRarFileListActivity_ViewBinding(ZipRarFileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZipRarFileListActivity_ViewBinding(final ZipRarFileListActivity target, View source) {
    this.target = target;

    View view;
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'rvFileList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.layout_ad = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layout_ad'", FrameLayout.class);
    // Every lookup throws when its id is missing or has another view type, so a layout without the
    // placeholder fails here rather than on first use.
    target.layout_placehold = Utils.findRequiredViewAsType(source, R.id.layout_placehold, "field 'layout_placehold'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    // A click that arrives before the debouncer's posted re-enable runs is dropped, so a double
    // tap on back calls onClickView once.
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
    ZipRarFileListActivity target = this.target;
    // A second unbind throws, because target is set to null before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileList = null;
    target.progressBar = null;
    target.layout_ad = null;
    target.layout_placehold = null;

    // Detaching the listener stops the back view from keeping the activity reachable through the
    // anonymous class.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
