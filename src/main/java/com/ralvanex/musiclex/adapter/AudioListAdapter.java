/*
 * Shows audio files in a RecyclerView, one row per File with its name, a share icon and a delete
 * icon; tapping the row itself opens the file in a viewer. No rows appear until setFiles supplies
 * a list. Sharing and opening both turn the File into a content URI through a FileProvider whose
 * authority is the package name plus ".provider", and both grant read permission on that URI.
 * Deleting first asks for confirmation, then removes the file from storage and from the list, and
 * asks the fragment to show its empty state when the last one is gone.
 */
package com.ralvanex.musiclex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.FileChangeNotifier;
import com.android.textview.TextViewSFTextRegular;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.fragment.AudioFragment;
import com.ralvanex.musiclex.util.FileUtils;

import java.io.File;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter {


    private Context context;
    private List<File> files;
    private AudioFragment fragment;

    public AudioListAdapter(Context context, AudioFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }


    @Override
    public int getItemCount() {
        // A null list, as before setFiles is first called, reports zero rows instead of failing.
        return files != null ? files.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AudioListAdapter.SimpleViewHolder) holder, position);
    }

    /**
     * Both listeners capture values at bind time: delete keeps the position and share keeps the
     * File. The delete position stays correct only because confirmDelete rebinds the rows after
     * the one it removes.
     */
    public void bindItem(final SimpleViewHolder holder, final int position) {
        final File file = files.get(position);
        holder.tvTitle.setText(file.getName());
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(position);
            }
        });
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAudio(file);
            }
        });

    }

    private void shareAudio(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("audio/*");
        // getUriForFile needs the authority to match a FileProvider declared for this app. The
        // read-grant flag lets the receiving app open the content URI without storage permission
        // of its own.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Audio with..."));
    }

    /**
     * Nothing happens until the user confirms. If FileUtils.deleteFile reports failure, the list,
     * the rows and the fragment stay as they were.
     */
    private void confirmDelete(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog);

        builder.setTitle("Delete Audio");

        builder.setMessage("Are you sure you want to delete this audio?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (FileUtils.deleteFile(files.get(position))) {
                    // The notifier is handed the file while it is still at this position; after
                    // files.remove the same index points at the next file or is out of range.
                    new FileChangeNotifier(context, files.get(position));
                    files.remove(position);
                    notifyItemRemoved(position);
                    // Rebinds the rows from the removed index onward so their captured positions
                    // shift down. For example, deleting index 1 of 4 leaves 3 files, and the call
                    // asks for 3 rows from index 1, so the former rows 2 and 3, now at 1 and 2,
                    // get their new positions.
                    notifyItemRangeChanged(position, files.size());
                    Toast.makeText(context, "Audio Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // The fragment is optional; without it, an emptied list just shows no rows.
                    if (files.size() == 0 && fragment != null)
                        fragment.showEmptyState();
                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Keeps the caller's list by reference and redraws every row; later deletions remove entries
     * from this same list.
     */
    public void setFiles(List<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    public SimpleViewHolder createSimpleViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_item, parent, false);
        return new SimpleViewHolder(view);
    }

    class SimpleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.tv_title)
        TextViewSFTextRegular tvTitle;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // getAdapterPosition is read at tap time, so the row opens whatever file is at
                    // its current position, even after earlier rows were deleted.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", files.get(getAdapterPosition()));
                    intent.setDataAndType(uri, "audio/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            });
        }

    }


}
