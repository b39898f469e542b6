/*
 * Wires TextOnVideoActivity's view fields and click handling to an inflated layout. The
 * constructor looks up each required view under source and stores it in the matching field on the
 * target. It also attaches a listener to four clickable views, and all four forward to the single
 * target.onViewClicked, which tells them apart by the clicked view's id. Those four views are kept
 * in fields so unbind can detach their listeners. unbind must run at most once per binding; it
 * clears the target's fields and the listeners so the layout no longer points back at the
 * activity.
 */
package com.ralvanex.musiclex.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.radiobutton.RadioSFTextRegular;
import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class TextOnVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here marks the binding as already
   * cleared.
   */
  private TextOnVideoActivity target;

  private View cardSelectVideoView;

  private View cardCreateVideoView;

  private View imgColorView;

  private View imgTextView;

  public TextOnVideoActivity_ViewBinding(final TextOnVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here at bind time rather than later on use.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.chkBorder = Utils.findRequiredViewAsType(source, R.id.chk_border, "field 'chkBorder'", CheckBox.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.radioTopRight = Utils.findRequiredViewAsType(source, R.id.radio_top_right, "field 'radioTopRight'", RadioSFTextRegular.class);
    target.radioTopLeft = Utils.findRequiredViewAsType(source, R.id.radio_top_left, "field 'radioTopLeft'", RadioSFTextRegular.class);
    target.radioBottomRight = Utils.findRequiredViewAsType(source, R.id.radio_bottom_right, "field 'radioBottomRight'", RadioSFTextRegular.class);
    target.radioBottomLeft = Utils.findRequiredViewAsType(source, R.id.radio_bottom_left, "field 'radioBottomLeft'", RadioSFTextRegular.class);
    target.radioCenterBottom = Utils.findRequiredViewAsType(source, R.id.radio_center_bottom, "field 'radioCenterBottom'", RadioSFTextRegular.class);
    target.radioCenterAlign = Utils.findRequiredViewAsType(source, R.id.radio_center_align, "field 'radioCenterAlign'", RadioSFTextRegular.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.card_select_video, "method 'onViewClicked'");
    cardSelectVideoView = view;
    // DebouncingOnClickListener ignores a second click arriving in quick succession before doClick
    // runs, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_create_video, "method 'onViewClicked'");
    cardCreateVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_color, "method 'onViewClicked'");
    imgColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_text, "method 'onViewClicked'");
    imgTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TextOnVideoActivity target = this.target;
    // Checking and nulling this.target before touching the views makes a second call throw instead
    // of clearing an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.etText = null;
    target.chkBorder = null;
    target.seekBar = null;
    target.radiogroup = null;
    target.radioTopRight = null;
    target.radioTopLeft = null;
    target.radioBottomRight = null;
    target.radioBottomLeft = null;
    target.radioCenterBottom = null;
    target.radioCenterAlign = null;
    target.adView = null;

    // Removing each listener drops the anonymous listener's reference to target, which it captured
    // in the constructor.
    cardSelectVideoView.setOnClickListener(null);
    cardSelectVideoView = null;
    cardCreateVideoView.setOnClickListener(null);
    cardCreateVideoView = null;
    imgColorView.setOnClickListener(null);
    imgColorView = null;
    imgTextView.setOnClickListener(null);
    imgTextView = null;
  }
}
