/*
 * Connects VideoSplitterActivity to its inflated layout. The constructor copies the recycler view,
 * spinner and ad view into the activity's fields and sends clicks on both cards to onViewClicked.
 * unbind undoes this by clearing those fields and listeners. The two card views are kept in fields
 * only so that unbind can reach them.
 */
package com.ralvanex.musiclex.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class VideoSplitterActivity_ViewBinding implements Unbinder {
  private VideoSplitterActivity target;

  private View cardSelectVideo;
  private View cardSplitVideos;

  public VideoSplitterActivity_ViewBinding(final VideoSplitterActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type, and the text names the field in
    // the error.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.spParts = Utils.findRequiredViewAsType(source, R.id.sp_parts, "field 'spParts'", Spinner.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_video, "method 'onViewClicked'");
    cardSelectVideo = view;
    // The debouncing listener suppresses a rapid repeat click, so a double tap is handled as one
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_split_videos, "method 'onViewClicked'");
    cardSplitVideos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSplitterActivity target = this.target;
    // Clearing target first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.spParts = null;
    target.adView = null;

    // Removing the listeners stops the card views from keeping the activity reachable after
    // unbind.
    cardSelectVideo.setOnClickListener(null);
    cardSelectVideo = null;
    cardSplitVideos.setOnClickListener(null);
    cardSplitVideos = null;
  }
}
