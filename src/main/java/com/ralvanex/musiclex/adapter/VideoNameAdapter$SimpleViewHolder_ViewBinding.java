package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;

/**
 * Binds tvAudio and ivDelete to their views by id.
 */
public class VideoNameAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private VideoNameAdapter.SimpleViewHolder target;

    public VideoNameAdapter$SimpleViewHolder_ViewBinding(VideoNameAdapter.SimpleViewHolder target, View source) {
        this.target = target;

        target.tvAudio = b.a(source, R.id.tv_audio, "field 'tvAudio'", TextViewSFTextRegular.class);
        target.ivDelete = b.a(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void a() {
        VideoNameAdapter.SimpleViewHolder target = this.target;
        // Bindings can be cleared only once. A second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvAudio = null;
        target.ivDelete = null;
    }
}
