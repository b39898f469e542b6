/*
 * Binds VideoResizeActivity's preview, size group, container and ad fields, plus its two click
 * handlers, to an inflated layout. Each required lookup throws IllegalStateException naming the
 * field when the id is missing or has another view type. Both cards route to onViewClicked, which
 * separates them by id, and they are held here only so unbind can strip their listeners. unbind
 * clears the target reference first, so calling it twice throws.
 */
package com.ralvanex.musiclex.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class VideoResizeActivity_ViewBinding implements Unbinder {
  private VideoResizeActivity target;

  private View cardSelectVideoView;

  private View cardResizeVideoView;

  public VideoResizeActivity_ViewBinding(final VideoResizeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted names appear only in the exception message when a lookup fails.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_video, "method 'onViewClicked'");
    cardSelectVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_resize_video, "method 'onViewClicked'");
    cardResizeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoResizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.radiogroup = null;
    target.rlVideo = null;
    target.adView = null;

    // Clearing the listeners drops the references the anonymous listeners hold to the activity.
    cardSelectVideoView.setOnClickListener(null);
    cardSelectVideoView = null;
    cardResizeVideoView.setOnClickListener(null);
    cardResizeVideoView = null;
  }
}
