/*
 * Binds the single image view of an images grid cell into ImagesAdapter.SimpleViewHolder by id,
 * requiring it to exist. unbind clears it once; a second call throws.
 */
package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvanex.musiclex.R;

public class ImagesAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private ImagesAdapter.SimpleViewHolder holder;

    public ImagesAdapter$SimpleViewHolder_ViewBinding(ImagesAdapter.SimpleViewHolder holder, View source) {
        this.holder = holder;
        holder.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImagesAdapter.SimpleViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the holder reference first is what makes a later unbind call fail the check
            // above.
            this.holder = null;
            holder.imgIcon = null;
        }
    }
}
