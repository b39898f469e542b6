/*
 * Connects VideoMergerActivity's list and ad fields and its two click handlers to an inflated
 * layout, and undoes that in unbind. Both clickable cards forward to the one onViewClicked, which
 * branches on the view id, and the cards are held here only so unbind can remove their listeners.
 * Missing or wrongly typed views throw IllegalStateException at construction, and a second unbind
 * throws because target is already null.
 */
package com.ralvanex.musiclex.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class VideoMergerActivity_ViewBinding implements Unbinder {
  private VideoMergerActivity target;

  private View cardSelectVideoView;

  private View cardMergeVideosView;

  public VideoMergerActivity_ViewBinding(final VideoMergerActivity target, View source) {
    this.target = target;

    View view;
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_video, "method 'onViewClicked'");
    cardSelectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_merge_videos, "method 'onViewClicked'");
    cardMergeVideosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMergerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.adView = null;

    // Detaching the listeners releases the target that the anonymous listeners captured.
    cardSelectVideoView.setOnClickListener(null);
    cardSelectVideoView = null;
    cardMergeVideosView.setOnClickListener(null);
    cardMergeVideosView = null;
  }
}
