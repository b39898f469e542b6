/*
 * Lets the user pick one video, previews it, and hands it to VideoResizer with a size chosen from
 * a radio group, writing a timestamped MP4 to the app's videos directory. A pick stores the path
 * and duration, then starts playback in the VideoView. Pressing resize checks for both a path and
 * a size, converts the duration to seconds for progress, and starts the resizer with this activity
 * as its callback. The activity also registers itself through setListener so onFinished and
 * onStopCommand reach it. Success opens the library and finishes the screen, while failure,
 * unavailability or finishing only closes the progress dialog.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.ralvanex.musiclex.callback.CompletionCallback;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.video.VideoResizer;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoResizeActivity extends BaseActivity implements FileCallback, CompletionCallback {

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * videoPath is null until a pick succeeds, and the resize branch checks it with isEmptyText
     * before use. outputName is set per run and read back by onStopCommand.
     */
    private String videoPath,outputName;
    /**
     * Duration in milliseconds, as reported by the picker for the chosen clip.
     */
    private long durationMillis;
    /**
     * Rounded-up whole seconds of durationMillis, handed with each status line to
     * updateProgressFromLog.
     */
    private int durationSeconds;

    @Override
    public void onSuccess(File convertedFile, String type) {
        Log.e("output File", convertedFile.getPath());
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        // Only success leaves this screen: the dialog is closed, the library opened and the
        // activity finished.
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
        updateProgressFromLog(status, durationSeconds);
    }

    @Override
    public void onNotAvailable(Exception error) {
        Log.e("onNotAvailable", error.toString());
        dismissProgressDialog();

    }

    public void pickVideo() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The picker is limited to a single video here, and request code 512 ties
                        // the launch to onActivityResult.
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(VideoResizeActivity.this, VideoPickActivity.class);
                            intent.putExtra("IsNeedCamera", true);
                            intent.putExtra("MaxNumber", 1);
                            startActivityForResult(intent, 512);
                        }

                        // A permanently denied permission cannot be asked for again, so only a
                        // toast is shown.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(VideoResizeActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues to the system prompt without showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).onSameThread()
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 512 && resultCode == RESULT_OK && data != null) {
            ArrayList<VideoFile> pickedVideoList = data.getParcelableArrayListExtra("ResultPickVideo");
            // Only the first entry is used, matching the one-video limit set on the picker.
            if (pickedVideoList != null && pickedVideoList.size() > 0) {
                Log.e("Video Path == > ", pickedVideoList.get(0).getPath());
                videoPath = pickedVideoList.get(0).getPath();
                durationMillis = pickedVideoList.get(0).getDuration();
                // Anchoring the controller to the VideoView places its playback controls over the
                // preview; the container is made visible before playback starts.
                MediaController mediacontroller = new MediaController(this);
                mediacontroller.setAnchorView(videoView);
                rlVideo.setVisibility(View.VISIBLE);
                videoView.setMediaController(mediacontroller);
                videoView.setVideoPath(videoPath);
                videoView.start();
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });
                // Returning false reports the error as unhandled, so the platform's default error
                // handling runs.
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        return false;
                    }
                });
            } else {
                Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_resize);
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @OnClick({R.id.card_resize_video, R.id.card_select_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_resize_video:
                // Checked before the size so a missing video is reported first.
                if (isEmptyText(videoPath)) {
                    showToast("Please select video first");
                    return;
                }
                // With nothing checked, the group returns -1 and the lookup finds no button, so
                // size becomes empty and the next check stops here. Otherwise the button's label
                // text itself is the size passed to the resizer.
                RadioButton checked = (RadioButton) findViewById(radiogroup.getCheckedRadioButtonId());
                String size = checked == null ? "" : checked.getText().toString();
                if (isEmptyText(size)) {
                    showToast("Please select size");
                    return;
                }
                // The dialog opened here is closed by onFinished, onFailure, onNotAvailable or
                // onSuccess.
                showProgressDialog();
                // A zero duration leaves durationSeconds at its previous value, which is 0 before
                // the first run. For example, 90500 ms gives 91.
                if (durationMillis != 0) {
                    durationSeconds = (int) Math.ceil(durationMillis / 1000.0);
                }
                // Timestamped per run so runs never overwrite each other. onStopCommand deletes
                // this same name.
                outputName = "resized_" + System.currentTimeMillis() + ".mp4";
                // Registered before the resize starts so onFinished and onStopCommand reach this
                // screen.
                setListener(this);
                VideoResizer.with(this)
                        .setFile(new File(videoPath))
                        .setSize(size)
                        .setOutputPath(FileUtils.getVideosDir())
                        .setOutputFileName(outputName)
                        .setCallback(this)
                        .resize();
                break;
            case R.id.card_select_video:
                pickVideo();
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
        // Rebuilds the run's output path from the videos directory and outputName and removes the
        // file if it exists, so a stopped resize does not leave it behind.
        File file = FileUtils.getChildFile(FileUtils.getVideosDir(),outputName);
        if(file.exists()){
            file.delete();
        }
    }
}
