/*
 * Wires AudioExtractActivity to its layout. The constructor looks up the three bound views and the
 * two clickable cards by id, and routes clicks on both cards to onViewClicked. The card views are
 * kept so that unbind can remove their listeners. unbind clears every reference, and a second call
 * throws.
 */
package com.ralvanex.musiclex.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class AudioExtractActivity_ViewBinding implements Unbinder {
  private AudioExtractActivity target;

  private View selectVideoView;

  private View extractAudioView;

  public AudioExtractActivity_ViewBinding(final AudioExtractActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted description in the message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_video, "method 'onViewClicked'");
    selectVideoView = view;
    // The listener is debounced, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_extract_audio, "method 'onViewClicked'");
    extractAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioExtractActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rlVideo = null;
    target.adView = null;

    selectVideoView.setOnClickListener(null);
    selectVideoView = null;
    extractAudioView.setOnClickListener(null);
    extractAudioView = null;
  }
}
