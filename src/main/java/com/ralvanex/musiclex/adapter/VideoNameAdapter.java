/*
 * Lists picked video files by name, with a delete icon on each row. setFiles supplies the list,
 * which is kept and changed in place. Removing a row reports the shortened list to the
 * PickerCallback, if one is set, and redraws every row. All rows share one layout, so no view
 * types are defined.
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

import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.callback.PickerCallback;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.util.ArrayList;

public class VideoNameAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<VideoFile> files;
    private PickerCallback listener;

    public VideoNameAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    /**
     * Inflates audio_name_item for every row; viewType is ignored because the adapter has only one
     * kind of row.
     */
    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.audio_name_item, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SimpleViewHolder) holder, position);
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    /**
     * Delete removes the entry from the same list passed to setFiles. It then hands that list to
     * the listener, if one is set, before notifyDataSetChanged() is called.
     */
    public void bindItem(SimpleViewHolder holder, final int position) {
        // Binding happens only after setFiles, since getItemCount returns 0 while files is null.
        final VideoFile mediaFile = files.get(position);
        holder.tvAudio.setText(mediaFile.getName());

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when the row was bound. notifyDataSetChanged
                // below rebinds every row, so later rows get listeners with their shifted
                // positions. Example: deleting index 1 of 3 files leaves 2, and the file that was
                // at index 2 is rebound as index 1.
                files.remove(position);
                if (listener != null) {
                    listener.onFilesPicked(files);
                }
                notifyDataSetChanged();
            }
        });
    }

    public void setFiles(ArrayList<VideoFile> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_audio)
        TextViewSFTextRegular tvAudio;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
