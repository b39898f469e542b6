/*
 * Binds the name text and delete icon of an AudioNameAdapter row into its SimpleViewHolder's
 * fields, finding each by id and requiring it to be present. unbind clears those fields and its
 * own holder reference, so a second call throws.
 */
package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;

public class AudioNameAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private AudioNameAdapter.SimpleViewHolder holder;

    public AudioNameAdapter$SimpleViewHolder_ViewBinding(AudioNameAdapter.SimpleViewHolder holder, View source) {
        this.holder = holder;
        holder.tvAudio = Utils.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextViewSFTextRegular.class);
        holder.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        AudioNameAdapter.SimpleViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The holder reference is nulled first; the null check above then rejects any repeated
            // unbind.
            this.holder = null;
            holder.tvAudio = null;
            holder.ivDelete = null;
        }
    }
}
