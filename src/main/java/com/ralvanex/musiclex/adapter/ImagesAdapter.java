/*
 * Shows picked images as a grid of thumbnails, passing each ImageFile's path to
 * FileUtils.loadImage for that cell's image view. The image list is supplied through setImages,
 * which keeps the given list and redraws every cell. Until then the list is null and the grid is
 * empty. The cells have no click handling.
 */
package com.ralvanex.musiclex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ImageFile> images;

    public ImagesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ImagesAdapter.SimpleViewHolder) holder, position);
    }

    /**
     * This runs on every bind, including recycled holders, so the view always gets the path of the
     * image now at this position.
     */
    public void bindItem(final SimpleViewHolder holder, final int position) {

        ImageFile file = images.get(position);
        FileUtils.loadImage(context, file.getPath(), holder.imgIcon);

    }

    /**
     * The adapter keeps this list by reference rather than copying it, so later changes to it
     * appear only after another notify call.
     */
    public void setImages(ArrayList<ImageFile> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.images_grid_item, parent, false);
        return new SimpleViewHolder(view);
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
