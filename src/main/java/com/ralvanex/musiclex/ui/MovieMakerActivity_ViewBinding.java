/*
 * Connects MovieMakerActivity to its inflated layout: the constructor finds each view by id in
 * source, casts it to the field's type and stores it on the target. Five views get a click
 * listener that forwards to target.onViewClicked, which then switches on the view id. The view
 * fields keep those five clickable views so unbind can remove their listeners. unbind nulls every
 * field the constructor set and works once; a second call throws because target is already
 * cleared.
 */
package com.ralvanex.musiclex.ui;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.textview.TextViewSFTextRegular;
import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;

public class MovieMakerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MovieMakerActivity target;

    /**
     * Held only so unbind can detach the click listeners set in the constructor.
     */
    private View viewSelectPhoto;
    private View viewSelectAudio;
    private View viewCreateMovie;
    private View viewSelectTrimAudio;
    private View viewDelete;

    public MovieMakerActivity_ViewBinding(final MovieMakerActivity target, View source) {
        this.target = target;

        View view;
        // The quoted description names the field in the error raised when the layout lacks this id
        // or the view has another type.
        target.tvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_select_photo, "field 'tvSelectPhoto'", TextViewSFTextRegular.class);
        view = Utils.findRequiredView(source, R.id.card_select_photo, "field 'cardSelectPhoto' and method 'onViewClicked'");
        target.cardSelectPhoto = Utils.castView(view, R.id.card_select_photo, "field 'cardSelectPhoto'", CardView.class);
        viewSelectPhoto = view;
        // The debouncing listener ignores a click that arrives before an earlier one has been
        // handled, so a quick double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.card_select_audio, "field 'cardSelectAudio' and method 'onViewClicked'");
        target.cardSelectAudio = Utils.castView(view, R.id.card_select_audio, "field 'cardSelectAudio'", CardView.class);
        viewSelectAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_select_trim_audio, "field 'cardSelectTrimAudio' and method 'onViewClicked'");
        target.cardSelectTrimAudio = Utils.castView(view, R.id.card_select_trim_audio, "field 'cardSelectTrimAudio'", CardView.class);
        viewSelectTrimAudio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextViewSFTextRegular.class);
        target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.card_create_movie, "field 'cardCreateMovie' and method 'onViewClicked'");
        target.cardCreateMovie = Utils.castView(view, R.id.card_create_movie, "field 'cardCreateMovie'", CardView.class);
        viewCreateMovie = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAudioBtns = Utils.findRequiredViewAsType(source, R.id.ll_audio_btns, "field 'llAudioBtns'", LinearLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
        // The delete icon has no field on the activity; it is looked up only to wire its click,
        // which clears the chosen audio.
        view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MovieMakerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the check above fails on any later call.
        this.target = null;

        target.tvSelectPhoto = null;
        target.cardSelectPhoto = null;
        target.rvPhotos = null;
        target.cardSelectAudio = null;
        target.cardSelectTrimAudio = null;
        target.tvAudio = null;
        target.rlAudio = null;
        target.cardCreateMovie = null;
        target.llAudioBtns = null;
        target.adView = null;

        // Removing the listeners stops clicks from reaching an activity whose view fields are
        // already null.
        viewSelectPhoto.setOnClickListener(null);
        viewSelectPhoto = null;
        viewSelectAudio.setOnClickListener(null);
        viewSelectAudio = null;
        viewSelectTrimAudio.setOnClickListener(null);
        viewSelectTrimAudio = null;
        viewCreateMovie.setOnClickListener(null);
        viewCreateMovie = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
    }
}
