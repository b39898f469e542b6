/*
 * Wires AudioMergeActivity to its layout. The constructor looks up the list and the ad view by id,
 * then routes clicks on both cards to onViewClicked. The card views are kept so that unbind can
 * detach their listeners. unbind clears every reference, and a second call throws.
 */
package com.ralvanex.musiclex.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class AudioMergeActivity_ViewBinding implements Unbinder {
  private AudioMergeActivity target;

  private View selectAudioView;

  private View mergeAudiosView;

  public AudioMergeActivity_ViewBinding(final AudioMergeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted description in the message.
    target.rvAudios = Utils.findRequiredViewAsType(source, R.id.rv_audios, "field 'rvAudios'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_audio, "method 'onViewClicked'");
    selectAudioView = view;
    // The listener is debounced, so a fast double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_merge_audios, "method 'onViewClicked'");
    mergeAudiosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioMergeActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAudios = null;
    target.adView = null;

    selectAudioView.setOnClickListener(null);
    selectAudioView = null;
    mergeAudiosView.setOnClickListener(null);
    mergeAudiosView = null;
  }
}
