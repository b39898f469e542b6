/*
 * Binds the three child views of an audio list row into the fields of an
 * AudioListAdapter.SimpleViewHolder when constructed, and clears them on unbind. The constructor
 * looks up each view by id in the row and requires it to exist with the given type. unbind works
 * once: it nulls the stored holder, so a second call finds nothing and throws.
 */
package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;

public class AudioListAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private AudioListAdapter.SimpleViewHolder holder;

    public AudioListAdapter$SimpleViewHolder_ViewBinding(AudioListAdapter.SimpleViewHolder holder, View source) {
        this.holder = holder;
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewSFTextRegular.class);
        holder.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        holder.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        AudioListAdapter.SimpleViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Dropping the holder reference before clearing the fields marks this binding as
            // spent, which is what sends any later unbind call to the exception above.
            this.holder = null;
            holder.tvTitle = null;
            holder.imgShare = null;
            holder.imgDelete = null;
        }
    }
}
