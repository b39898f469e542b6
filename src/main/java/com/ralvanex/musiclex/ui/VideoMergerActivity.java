/*
 * Lets the user pick up to five videos, lists them, and merges them into one MP4 in the app's
 * videos directory. The picker opens only after a multi-permission check; its result fills
 * videoList and totalSeconds, which onViewClicked later hands to VideoMerger. During the merge the
 * activity is the merger's callback, receiving status lines and the final success or failure.
 * Through setListener it is also the target of onFinished and onStopCommand. onSuccess opens the
 * library and closes this screen; the other outcomes only dismiss the progress dialog and leave
 * the selection in place for another try.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.adapter.VideoNameAdapter;
import com.ralvanex.musiclex.callback.CompletionCallback;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.callback.PickerCallback;
import com.ralvanex.musiclex.tools.video.VideoMerger;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoMergerActivity extends BaseActivity implements FileCallback, PickerCallback, CompletionCallback {

    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Current selection, null until something is picked; each pick replaces it wholesale rather
     * than appending to it.
     */
    private ArrayList<VideoFile> videoList;
    private VideoNameAdapter videoAdapter;
    /**
     * Sum of the picked clips' durations in whole seconds, passed with each status line to
     * updateProgressFromLog.
     */
    private int totalSeconds;
    /**
     * Timestamped per run so runs never overwrite each other. onStopCommand deletes this same
     * name.
     */
    private String outputName;

    @Override
    public void onSuccess(File convertedFile, String type) {
        Log.e("output File", convertedFile.getPath());
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        // Only success leaves this screen: the dialog is closed, the library opened and the
        // activity finished, while the failure paths below keep it open.
        dismissProgressDialog();
        openLibrary(true);
        finish();
    }

    @Override
    public void onFailure(Exception error) {
        Log.e("Failure", error.toString());
        Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    @Override
    public void onStatus(String status) {
        updateProgressFromLog(status, totalSeconds);
    }

    @Override
    public void onNotAvailable(Exception error) {
        Log.e("onNotAvailable", error.toString());
        dismissProgressDialog();
    }

    @Override
    public void onFilesPicked(ArrayList<VideoFile> filesList) {
        // Replaces the selection without recomputing totalSeconds or refreshing the list;
        // onActivityResult is the path that does both.
        videoList = filesList;
    }

    @Override
    public void onAudiosPicked(ArrayList<com.vincent.filepicker.filter.entity.AudioFile> arrayList) {

    }

    public void pickVideos() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    // The picker opens only when all three permissions are granted, with camera
                    // capture enabled and at most five picks. Request code 512 is what
                    // onActivityResult matches to read the result.
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(VideoMergerActivity.this, VideoPickActivity.class);
                            intent.putExtra("IsNeedCamera", true);
                            intent.putExtra("MaxNumber", 5);
                            startActivityForResult(intent, 512);
                        }

                        // A permanently denied permission cannot be asked for again, so the user
                        // only gets a toast.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(VideoMergerActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    public void updateVideoList() {
        if (videoList != null && videoList.size() > 0) {
            // The adapter is built once and reused; later calls just hand it the new list.
            if (videoAdapter == null) {
                videoAdapter = new VideoNameAdapter(this);
                videoAdapter.setListener(this);
            }
            videoAdapter.setFiles(videoList);
            // The adapter is attached only the first time, and later refreshes go through setFiles
            // alone. A null or empty list changes nothing on screen.
            if (rvVideos.getAdapter() == null) rvVideos.setAdapter(videoAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results for other requests are ignored, keeping the previous
        // selection.
        if (requestCode == 512 && resultCode == RESULT_OK && data != null) {
            ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
            if (list != null && list.size() > 0) {
                Log.e("Video Path == > ", list.get(0).getPath());
                videoList = list;
                // Reset first so a new pick does not add to the previous pick's total.
                totalSeconds = 0;
                for (int i = 0; i < videoList.size(); i++) {
                    // Each clip adds its seconds rounded up. For example, clips of 1500 ms and
                    // 2500 ms give 2 + 3 = 5.
                    totalSeconds = (int) Math.ceil(videoList.get(i).getDuration() / 1000.0 + totalSeconds);
                }
                updateVideoList();
            } else {
                Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_videos);
        // Binding must follow setContentView because the lookups search the inflated content.
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // The layout manager is set up front because the adapter is only attached later, once
        // videos are picked.
        rvVideos.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick({R.id.card_merge_videos, R.id.card_select_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_merge_videos:
                if (videoList != null && videoList.size() > 0) {
                    // A single clip is rejected because merging needs at least two; a null or
                    // empty list falls through to the "select first" toast.
                    if (videoList.size() == 1) {
                        showToast("Please select 2 or more videos for merge");
                        return;
                    }
                    // This dialog is closed again by onFinished, onFailure, onNotAvailable or
                    // onSuccess.
                    showProgressDialog();
                    outputName = "merged_" + System.currentTimeMillis() + ".mp4";
                    // Registered before the merge starts so onFinished and onStopCommand reach
                    // this screen.
                    setListener(this);
                    VideoMerger.with(this)
                            .setVideoFiles(videoList)
                            .setOutputPath(FileUtils.getVideosDir())
                            .setOutputFileName(outputName)
                            .setCallback(this)
                            .merge();
                } else {
                    showToast("Please select videos first");
                }
                break;
            case R.id.card_select_video:
                pickVideos();
                break;
        }
    }

    @Override
    public void onFinished() {
        Log.e("onFinish", "onFinish");
        dismissProgressDialog();
    }

    @Override
    public void onStopCommand() {
        Log.e("onStopCommand", "onStopCommand");
        // Rebuilds the run's output path from the same directory and outputName used for the
        // merge, so a stopped merge does not leave its file behind.
        File file = FileUtils.getChildFile(FileUtils.getVideosDir(), outputName);
        if (file.exists()) {
            file.delete();
        }
    }
}
