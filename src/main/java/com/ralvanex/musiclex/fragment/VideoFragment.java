/*
 * Lists the files in the app's video folder once storage permissions are granted, with a progress
 * bar until the permission check answers, then the list or a placeholder. onCreateView binds the
 * views, loads an ad banner, sets up the spaced list and starts the permission request. The
 * request's callback fills the items field and calls showVideos, which hides the progress bar and
 * attaches or updates the adapter. items and adapter live in the fragment, so they survive a
 * rebuilt view.
 */
package com.ralvanex.musiclex.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.adapter.VideoListAdapter;
import com.ralvanex.musiclex.util.FileUtils;
import com.ralvanex.musiclex.util.SpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment{

    @BindView(R.id.rv_video)
    RecyclerView rvVideos;
    @BindView(R.id.ll_no_video)
    LinearLayout llNoVideo;

    Unbinder unbinder;

    /**
     * Typed as Object so the adapter can take mixed entries; in this class only File objects are
     * added, by the permission callback.
     */
    private List<Object> items = new ArrayList<>();
    private VideoListAdapter adapter;
    private List<UnifiedNativeAd> nativeAds = new ArrayList<>();
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.adView)
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        rvVideos.setLayoutManager(new LinearLayoutManager(activity));
        rvVideos.addItemDecoration(new SpacingItemDecoration(20));


        // The request runs on every view creation, so each rebuilt view scans the folder again;
        // with onSameThread the listener is called on the thread that started the check.
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // The list is filled afresh, so a view made again for the same fragment
                        // does not list each file twice.
                        items.clear();
                        // With any permission missing the list stays empty and showVideos falls to
                        // the placeholder, so read granted but write denied still shows nothing.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            List<File> files = FileUtils.listFiles(FileUtils.getVideosDir());
                            items.addAll(files);
                        }
                        showVideos();
                        // A toast appears only when a permission is permanently denied, since the
                        // system dialog will no longer ask.
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()){
                            Toast.makeText(activity, "Please give permission",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Goes straight on to the system permission dialog without showing any
                        // explanation first.
                        permissionToken.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();

        return view;
    }

    public void showEmptyState() {
        llNoVideo.setVisibility(View.VISIBLE);
        rvVideos.setVisibility(View.GONE);
    }

    public void showVideos() {
        // Hidden on every call, whether or not items were found, because the permission check has
        // answered by now.
        progressBar.setVisibility(View.GONE);
        if(items != null && items.size()>0){
            llNoVideo.setVisibility(View.GONE);
            rvVideos.setVisibility(View.VISIBLE);

            // Created once and kept across view rebuilds; a new RecyclerView gets it attached
            // below.
            if(adapter == null){
                adapter = new VideoListAdapter( activity, this);
            }

            adapter.setItems(items);

            if(rvVideos.getAdapter() == null){
                rvVideos.setAdapter(adapter);
            }
        }else{
            llNoVideo.setVisibility(View.VISIBLE);
            rvVideos.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_start_making)
    public void onViewClicked() {
        activity.onBackPressed();
    }


}
