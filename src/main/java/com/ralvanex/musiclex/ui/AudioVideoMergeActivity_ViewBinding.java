/*
 * Connects an AudioVideoMergeActivity to its inflated layout. The constructor looks up six views
 * by id and stores them in the activity's fields. It then attaches click listeners to five more
 * views, and all of them forward to the activity's onViewClicked(View). Those five views are kept
 * in this object's fields only so that unbind can detach their listeners. unbind may run once, and
 * a second call throws.
 */
package com.ralvanex.musiclex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.textview.TextViewSFTextRegular;
import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class AudioVideoMergeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AudioVideoMergeActivity target;

  private View cardSelectVideo;

  private View cardSelectAudio;

  private View cardSelectTrimAudio;

  private View ivDelete;

  private View cardMergeAudioVideo;

  public AudioVideoMergeActivity_ViewBinding(final AudioVideoMergeActivity target, View source) {
    this.target = target;

    // Reused for each click target in turn; each view is copied to its own field right after
    // lookup, before the next lookup replaces it.
    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
    target.llAudioBtns = Utils.findRequiredViewAsType(source, R.id.ll_audio_btns, "field 'llAudioBtns'", LinearLayout.class);
    target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextViewSFTextRegular.class);
    target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_video, "method 'onViewClicked'");
    cardSelectVideo = view;
    // All five listeners pass the clicked view on, so onViewClicked must tell the buttons apart by
    // its id; the debouncing base class drops a repeat click that arrives before the previous
    // one's frame has passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_select_audio, "method 'onViewClicked'");
    cardSelectAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_select_trim_audio, "method 'onViewClicked'");
    cardSelectTrimAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_merge_audio_video, "method 'onViewClicked'");
    cardMergeAudioVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioVideoMergeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rlVideo = null;
    target.llAudioBtns = null;
    target.tvAudio = null;
    target.rlAudio = null;
    target.adView = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which they
    // reach through target.
    cardSelectVideo.setOnClickListener(null);
    cardSelectVideo = null;
    cardSelectAudio.setOnClickListener(null);
    cardSelectAudio = null;
    cardSelectTrimAudio.setOnClickListener(null);
    cardSelectTrimAudio = null;
    ivDelete.setOnClickListener(null);
    ivDelete = null;
    cardMergeAudioVideo.setOnClickListener(null);
    cardMergeAudioVideo = null;
  }
}
