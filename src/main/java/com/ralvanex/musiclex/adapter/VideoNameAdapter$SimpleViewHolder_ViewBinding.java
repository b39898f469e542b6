/*
 * Binds the audio-name text view and the delete icon of a VideoNameAdapter.SimpleViewHolder to
 * views in a row layout, and clears both on unbind.
 */
package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;

public class VideoNameAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private VideoNameAdapter.SimpleViewHolder target;

    public VideoNameAdapter$SimpleViewHolder_ViewBinding(VideoNameAdapter.SimpleViewHolder target, View source) {
        this.target = target;

        // Throws an exception naming the quoted field if the id is missing or the view is of
        // another class.
        target.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextViewSFTextRegular.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoNameAdapter.SimpleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling target first makes a second unbind throw the exception above.
        this.target = null;

        target.tvAudio = null;
        target.ivDelete = null;
    }
}
