/*
 * Lists picked audio files by name, each with a delete icon that removes that entry. The list
 * comes from setAudioNames and is kept by reference, so removals also shorten the caller's
 * ArrayList. After each removal the optional PickerCallback set through setListener receives that
 * same shortened list through onAudiosPicked, and then every row is redrawn.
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
import com.vincent.filepicker.filter.entity.AudioFile;

import java.util.ArrayList;

public class AudioNameAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<AudioFile> audioNames;
    private PickerCallback listener;

    public AudioNameAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        // Before setAudioNames is called the list is null and the adapter shows zero rows.
        return audioNames != null ? audioNames.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AudioNameAdapter.SimpleViewHolder) holder, position);
    }

    public void setListener(PickerCallback listener) {
        this.listener = listener;
    }

    /**
     * The delete listener removes the position captured at bind time. Calling notifyDataSetChanged
     * after each removal rebinds every row, so the captured positions match the shortened list
     * again. For example, removing index 0 of 3 leaves two rows that are rebound as 0 and 1.
     */
    public void bindItem(final SimpleViewHolder holder, final int position) {
        AudioFile audioName = audioNames.get(position);
        holder.tvAudio.setText(audioName.getName());
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioNames.remove(position);
                // Without a listener the removal still happens and only the rows are redrawn.
                if (listener != null)
                    listener.onAudiosPicked(audioNames);
                notifyDataSetChanged();
            }
        });

    }

    public void setAudioNames(ArrayList<AudioFile> audioNames) {
        this.audioNames = audioNames;
        notifyDataSetChanged();
    }

    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_name_item, parent, false);
        return new SimpleViewHolder(view);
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
