/*
 * Binds a home grid card's icon, title and background layout into the fields of a
 * HomeItemsAdapter.SimpleViewHolder by id, requiring each view to be present. unbind releases them
 * and can run only once; a second call throws because the holder reference is already gone.
 */
package com.ralvanex.musiclex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvanex.musiclex.R;

public class HomeItemsAdapter$SimpleViewHolder_ViewBinding implements Unbinder {
    private HomeItemsAdapter.SimpleViewHolder holder;

    public HomeItemsAdapter$SimpleViewHolder_ViewBinding(HomeItemsAdapter.SimpleViewHolder holder, View source) {
        this.holder = holder;
        holder.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.llCardBg = Utils.findRequiredViewAsType(source, R.id.ll_card_bg, "field 'llCardBg'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeItemsAdapter.SimpleViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the holder reference first means a repeat unbind meets the null check and
            // throws.
            this.holder = null;
            holder.imgIcon = null;
            holder.tvTitle = null;
            holder.llCardBg = null;
        }
    }
}
