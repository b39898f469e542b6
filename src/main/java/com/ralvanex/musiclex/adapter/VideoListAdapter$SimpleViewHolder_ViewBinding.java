/*
 * Wires the five view fields of a VideoListAdapter.SimpleViewHolder to views found in a row
 * layout, and clears them again on unbind. The constructor does every lookup once, and unbind may
 * run only once for each binding.
 */
package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;

public class VideoListAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private VideoListAdapter.SimpleViewHolder target;

    public VideoListAdapter$SimpleViewHolder_ViewBinding(VideoListAdapter.SimpleViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent or the view
        // is not of the given class, so a layout that no longer matches fails as soon as the
        // holder is built.
        target.iconVideoPlay = Utils.findRequiredViewAsType(source, R.id.icon_video_play, "field 'iconVideoPlay'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextViewSFTextRegular.class);
        target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoListAdapter.SimpleViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields makes a second unbind call hit the check above.
        this.target = null;

        target.iconVideoPlay = null;
        target.tvTitle = null;
        target.imgShare = null;
        target.imgDelete = null;
        target.imgThumbnail = null;
    }
}
