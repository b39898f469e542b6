/*
 * Connects AudioFragment's list, placeholder and ad banner fields and its start button click to
 * views in the inflated layout, and undoes that on unbind. The constructor fills the fragment's
 * fields from the source view; unbind clears them and the click listener and may run only once.
 */
package com.ralvanex.musiclex.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class AudioFragment_ViewBinding implements Unbinder {
  private AudioFragment target;

  private View btnStartMaking;

  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another class raises an exception that
    // names the described field.
    target.rvAudios = Utils.findRequiredViewAsType(source, R.id.rv_audios, "field 'rvAudios'", RecyclerView.class);
    target.llNoAudio = Utils.findRequiredViewAsType(source, R.id.ll_no_audio, "field 'llNoAudio'", LinearLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_making, "method 'onViewClicked'");
    btnStartMaking = view;
    // Taps go through a debouncing listener, so rapid repeated taps do not each trigger
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind call throw instead of clearing twice.
    this.target = null;

    target.rvAudios = null;
    target.llNoAudio = null;
    target.adView = null;

    btnStartMaking.setOnClickListener(null);
    btnStartMaking = null;
  }
}
