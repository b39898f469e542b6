/*
 * Feeds a RecyclerView from a list of Object entries: video files become rows with a title,
 * thumbnail, share and delete controls, and native ads become ad cards. getItemViewType maps each
 * entry to 0 or 1, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * The list given to setItems is kept as is, so deleting through the dialog changes that same list
 * object, and the owning fragment is told when it becomes empty. Nothing shows until setItems is
 * called, because the count is zero while items is null.
 */
package com.ralvanex.musiclex.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.FileChangeNotifier;
import com.android.textview.TextViewSFTextRegular;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.adapter.ad.NativeAdViewHolder;
import com.ralvanex.musiclex.fragment.VideoFragment;
import com.ralvanex.musiclex.util.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Shows a mixed list where each entry is either a video File or a native ad of type UnifiedNativeAd. The runtime
 * type of the entry picks the row layout.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * May be null; it is used only to show the empty state after the last entry is deleted.
     */
    private VideoFragment videoFragment;
    /**
     * Stays null until setItems runs, and getItemCount treats null as an empty list.
     */
    private List<Object> items;

    public VideoListAdapter(Context context, VideoFragment videoFragment) {
        this.context = context;
        this.videoFragment = videoFragment;
    }

    /**
     * Copies each asset of the ad into the views that NativeAdViewHolder registered. A missing
     * optional asset (icon, price, store, star rating or advertiser) sets its view to INVISIBLE,
     * which keeps its space in the layout. Rows are recycled, so each branch sets visibility
     * explicitly and a previous ad's state does not carry over.
     */
    private void populateAdView(UnifiedNativeAd nativeAd,
                                UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is handed to the view last, after every asset view has its content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Sends the file to another app as a content URI from FileProvider, whose authority is the
     * package name plus ".provider". getUriForFile throws if no provider with that authority
     * covers the file. The read-permission flag lets the receiving app open the URI.
     */
    private void shareVideo(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(share, "Share Video with..."));
    }

    /**
     * Asks for confirmation before deleting the entry at index i. On yes, the file is deleted from
     * storage first, and the list changes only if that succeeds, so a failed delete leaves the row
     * in place. Example: with 5 entries and i = 2, the entry is removed and the list shrinks to 4.
     * Row 2 is reported removed, and notifyItemRangeChanged(2, 4) rebinds the rows from 2 onward
     * so their listeners get the new positions.
     */
    private void confirmDelete(int i){
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog);
        builder.setTitle("Delete Video");
        builder.setMessage("Are you sure you want to delete this video?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // FileChangeNotifier must get the File before the entry is removed, because afterwards
                // items.get(i) no longer returns it.
                if (FileUtils.deleteFile((File) items.get(i))) {
                    new FileChangeNotifier(context, (File) items.get(i));
                    items.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, items.size());
                    Toast.makeText(context, "Video Deleted Successfully", Toast.LENGTH_SHORT).show();

                    // Ads count as entries here, so a list left holding only ads does not switch
                    // the fragment to its empty state.
                    if (items.size() == 0) {
                        if (videoFragment != null){
                            videoFragment.showEmptyState();
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * 1 marks an ad entry (UnifiedNativeAd) and 0 marks a video file. The view holder creator and the binder
     * below both depend on these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof UnifiedNativeAd) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 falls through to the video row, along with 0.
        switch (viewType) {
            case 1:
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.ad_unified, parent, false);
                return new NativeAdViewHolder(unifiedNativeLayoutView);
            case 0:
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
                return new SimpleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every entry that is not a UnifiedNativeAd is cast to File. Items must therefore hold only File and UnifiedNativeAd
        // objects; any other type throws ClassCastException.
        if (getItemViewType(position) != 1) {
            File file = (File) items.get(position);
            SimpleViewHolder holder = (SimpleViewHolder) viewHolder;

            holder.tvTitle.setText(file.getName());
            Uri uri = Uri.fromFile(file);

            // Glide loads the video file as the thumbnail image; thumbnail(0.1f) first shows a
            // copy at a tenth of the size while the full one loads.
            Glide.with(context)
                    .load(uri)
                    .thumbnail(0.1f)
                    .into(holder.imgThumbnail);

            // The listener keeps the position from this bind. It stays correct after a delete only
            // because confirmDelete rebinds the later rows with their shifted positions.
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(position);
                }
            });

            // Shares the File captured at bind time rather than looking it up again at click time.
            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareVideo(file);
                }
            });
        } else {
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) items.get(position);
            UnifiedNativeAdView adView = ((NativeAdViewHolder) viewHolder).getAdView();
            populateAdView(nativeAd, adView);
        }
    }

    /**
     * Replaces the whole list and redraws every row. Later deletes change this same list object.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Row holder for a video entry. ButterKnife.bind fills its fields through the matching
     * _ViewBinding class.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_video_play)
        ImageView iconVideoPlay;
        @BindView(R.id.tv_title)
        TextViewSFTextRegular tvTitle;
        @BindView(R.id.img_share)
        ImageView imgShare;
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;

        SimpleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Opens the video in an external player. The file is looked up at click time through
            // getAdapterPosition, so it follows the row's current position after removals; the
            // entry at that position must be a File.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri videoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", (File) items.get(getAdapterPosition()));
                    intent.setDataAndType(videoUri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                }
            });
        }
    }
}
