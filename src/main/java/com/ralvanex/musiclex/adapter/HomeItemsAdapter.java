/*
 * Renders a grid of MediaEntry cards, each showing its image resource and name on a gradient
 * background chosen by row position. The entry list and an optional OnItemClickListener are set
 * once in the constructor, and no method replaces them. Tapping a card looks up the entry at the
 * holder's current position and passes it to the listener.
 */
package com.ralvanex.musiclex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.model.MediaEntry;
import com.ralvanex.musiclex.util.FileUtils;

import java.util.List;

public class HomeItemsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MediaEntry> entries;
    private OnItemClickListener itemClickListener;

    public HomeItemsAdapter(Context context, List<MediaEntry> entries, OnItemClickListener itemClickListener) {
        this.entries = entries;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null entry list yields an empty grid.
        return entries != null ? entries.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((HomeItemsAdapter.SimpleViewHolder) holder, position);
    }

    public void bindItem(final SimpleViewHolder holder, final int position) {


        MediaEntry mediaEntry = entries.get(position);
        FileUtils.loadImageRes(context, mediaEntry.imageRes, holder.imgIcon);

        if (holder.tvTitle != null)
            holder.tvTitle.setText(mediaEntry.name);

        // For gradient color

        if (position % 2 == 0) {
            // Even positions get the red gradient and odd positions get the blue one, so positions
            // 0, 1 and 2 show red, blue, red. The background is set on every bind because a
            // recycled holder still carries the drawable of its previous row.
            holder.llCardBg.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_gradient));
        } else {
            holder.llCardBg.setBackground(ContextCompat.getDrawable(context, R.drawable.button_blue_gradient));
        }


    }


    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_grid_item, parent, false);
        return new SimpleViewHolder(view);
    }

    /**
     * The listener receives the tapped MediaEntry itself rather than its index.
     */
    public interface OnItemClickListener {
        void onItemClick(MediaEntry mediaEntry);

    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_card_bg)
        LinearLayout llCardBg;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a listener, the tap shows the entry's name as a toast instead.
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(entries.get(getAdapterPosition()));
                    else
                        Toast.makeText(context, entries.get(getAdapterPosition()).name, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
