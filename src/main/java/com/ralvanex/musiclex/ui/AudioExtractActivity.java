/*
 * Lets the user pick one video, preview it and extract its audio to an mp3 in the audios
 * directory. pickVideo asks for camera and storage permissions and opens the picker under request
 * code 512. onActivityResult stores the chosen path and duration and starts playback. The extract
 * click needs a path; it computes durationSeconds, names the output and starts AudioExtractor with
 * this activity as its callback. Progress arrives through onStatus, and onStopCommand deletes the
 * file named in outputFileName.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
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
import com.ralvanex.musiclex.tools.audio.AudioExtractor;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioExtractActivity extends BaseActivity implements FileCallback, CompletionCallback {

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * Video length in milliseconds as reported by the picker; it is 0 until a video is chosen.
     */
    private long videoDurationMs;
    /**
     * Rounded-up length in seconds, which onStatus uses to scale progress. It keeps its last value
     * when the picked video reports 0 ms.
     */
    private int durationSeconds;
    /**
     * Path of the picked video; extraction refuses to start while isEmptyText reports it empty.
     */
    private String videoPath;
    /**
     * Output name of the current run, shared between the extract click and onStopCommand.
     */
    private String outputFileName;


    // On Success / On Fail  Callback
    @Override
    public void onSuccess(File file, String message) {
        Log.e("output File", file.getPath());
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();

        // On success the dialog is dismissed first, then the library opens and this screen
        // finishes.
        openLibrary(false);
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the activity stays open with the chosen video, so the user can start again.
        Log.e("Failure", e.toString());
        Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    @Override
    public void onStatus(String progress) {
        // Each status line is passed with durationSeconds, so that value must be set before the
        // extractor starts, as onViewClicked does.
        updateProgressFromLog(progress, durationSeconds);
    }


    @Override
    public void onNotAvailable(Exception nae) {
        Log.e("onNotAvailable", nae.toString());
        dismissProgressDialog();
    }


    // Start Video Picker
    public void pickVideo() {

        // All three permissions are requested together, and the picker opens only when every one
        // of them is granted.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system prompt without showing a rationale.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {
                    Intent intent = new Intent(AudioExtractActivity.this, VideoPickActivity.class);
                    // Picker extras: a camera option is offered and at most one video can be
                    // chosen.
                    intent.putExtra("IsNeedCamera", true);
                    intent.putExtra("MaxNumber", 1);
                    startActivityForResult(intent, 512);
                }

                // This check is separate from the grant check, so a permanent denial only shows a
                // hint and nothing is launched.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(AudioExtractActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                }
            }
        }).onSameThread()
                .check();

    }


    // Callback of selected file
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code with an OK result and data is handled; a cancel leaves
        // the earlier selection in place.
        if (requestCode == 512 && resultCode == RESULT_OK && data != null) {

            ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");

            if (list != null && list.size() > 0) {
                Log.e("Video Path == > ", list.get(0).getPath());
                // Only the first entry is used, matching the MaxNumber of 1 given to the picker.
                videoPath = list.get(0).getPath();
                videoDurationMs = list.get(0).getDuration();
                MediaController mediaController = new MediaController(this);
                // The controller is anchored to the VideoView for preview playback, and the hidden
                // container is made visible.
                mediaController.setAnchorView(videoView);
                rlVideo.setVisibility(View.VISIBLE);
                videoView.setMediaController(mediaController);
                videoView.setVideoPath(videoPath);
                videoView.start();

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false lets VideoView go on to its own error handling.
                        return false;
                    }
                });

            } else
                Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();

        }

    }

    // On Create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_extract);
        ButterKnife.bind(this);

        /*****
         * Initiate AdMob
         *****/
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    // OnClick Event
    @OnClick({R.id.card_select_video, R.id.card_extract_audio})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.card_select_video:
                pickVideo();
                break;

            case R.id.card_extract_audio:

                // Guard: nothing starts until a video has been chosen.
                if (isEmptyText(videoPath)) {
                    showToast("Please select video first");
                    return;
                }

                showProgressDialog();

                // Video length in seconds
                if (videoDurationMs != 0) {
                    // For example, 61500 ms gives ceil(61.5) = 62 seconds; a duration of 0 ms
                    // skips this and keeps the previous value.
                    durationSeconds = (int) Math.ceil(videoDurationMs / 1000.0);
                }

                // The timestamp keeps runs from overwriting one another. The name is kept so
                // onStopCommand can delete a partial file.
                outputFileName = "extracted_" + System.currentTimeMillis() + ".mp3";
                setListener(this);
                // Builder chain: input video, output directory, output name and callback; start()
                // launches the job.
                AudioExtractor.getInstance(this)
                        .setInput(new File(videoPath))
                        .setOutputDir(FileUtils.getAudiosDir())
                        .setOutputFileName(outputFileName)
                        .setCallback(this)
                        .start();
                break;
        }

    }




    // On Finished
    @Override
    public void onFinished() {
        Log.e("onFinish", "onFinish");
        // Closes the progress dialog, as the other end callbacks do.
        dismissProgressDialog();
    }

    // On Stop Command execute
    @Override
    public void onStopCommand() {
        Log.e("onStopCommand", "onStopCommand");
        // delete output file
        File outputFile = FileUtils.getChildFile(FileUtils.getAudiosDir(), outputFileName);
        // The file is deleted only if it exists, so a stop before any output is written does
        // nothing.
        if (outputFile.exists()) outputFile.delete();
    }

}
