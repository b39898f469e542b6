/*
 * Connects VideoFragment's list, placeholder, progress bar and ad banner fields and its start
 * button click to views in the inflated layout, and clears them again on unbind. The constructor
 * needs every one of these ids in the source view, and unbind may run only once per binding.
 */
package com.ralvanex.musiclex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View btnStartMaking;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class raises an exception that
    // names the field.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideos'", RecyclerView.class);
    target.llNoVideo = Utils.findRequiredViewAsType(source, R.id.ll_no_video, "field 'llNoVideo'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_making, "method 'onViewClicked'");
    btnStartMaking = view;
    // Taps are debounced, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind throw.
    this.target = null;

    target.rvVideos = null;
    target.llNoVideo = null;
    target.progressBar = null;
    target.adView = null;

    // Removing the listener stops the button from holding a reference to the fragment after
    // unbind.
    btnStartMaking.setOnClickListener(null);
    btnStartMaking = null;
  }
}
