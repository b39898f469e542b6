/*
 * Shows the audio files found in the app's audio folder as a spaced vertical list, or a
 * placeholder when there are none, and loads an ad banner each time the view is made. onCreateView
 * binds the views and sets up the list. onResume scans the folder while no adapter is attached,
 * and showAudios switches between the list and the placeholder. The adapter outlives the view, so
 * a remade view gets the same adapter again, fed with a fresh scan.
 */
package com.ralvanex.musiclex.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.adapter.AudioListAdapter;
import com.ralvanex.musiclex.util.FileUtils;
import com.ralvanex.musiclex.util.SpacingItemDecoration;

import java.io.File;
import java.util.List;

public class AudioFragment extends BaseFragment {

    @BindView(R.id.rv_audios)
    RecyclerView rvAudios;
    @BindView(R.id.ll_no_audio)
    LinearLayout llNoAudio;
    Unbinder unbinder;

    /**
     * Kept across view rebuilds; it is created on the first non-empty listing and after that only
     * receives new files.
     */
    private AudioListAdapter adapter;
    @BindView(R.id.adView)
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);

        // Must run before any use of rvAudios, llNoAudio or adView, which are null until bound and
        // again after onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        rvAudios.setLayoutManager(new LinearLayoutManager(activity));
        // Puts 20 pixels around each row; in this vertical list only the last row also gets a
        // bottom gap.
        rvAudios.addItemDecoration(new SpacingItemDecoration(20));
        return view;
    }

    public void showAudios(List<File> files) {
        // A null or empty list takes the else branch, so an empty folder shows the placeholder and
        // hides the list.
        if(files != null && files.size()>0){
            llNoAudio.setVisibility(View.GONE);
            rvAudios.setVisibility(View.VISIBLE);

            if(adapter == null){
                adapter = new AudioListAdapter(activity, this);
            }

            adapter.setFiles(files);

            // The adapter is attached once per RecyclerView; later calls only hand new files to
            // the adapter already attached.
            if(rvAudios.getAdapter() == null){
                rvAudios.setAdapter(adapter);
            }
        }else{
            llNoAudio.setVisibility(View.VISIBLE);
            rvAudios.setVisibility(View.GONE);
        }
    }

    public void showEmptyState() {
        llNoAudio.setVisibility(View.VISIBLE);
        rvAudios.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding would throw, so this
        // runs once per created view.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_start_making)
    public void onViewClicked() {
       // The button leaves this screen by acting as a back press on the host activity.
       activity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The folder is scanned only while the list has no adapter: before the first files are
        // shown, after the view was made again, and on every call while the folder is empty.
        if(rvAudios.getAdapter() == null){
            List<File> files = FileUtils.listFiles(FileUtils.getAudiosDir());
            showAudios(files);
        }
    }
}
