/*
 * Lets the user pick one video and one audio file, either from picker activities or through the
 * trim screen, previews the video, and merges the two into a new mp4 in the videos directory with
 * MediaMerger. The picked paths and the video duration are held in fields between the pick results
 * and the merge click, and the merge reports back through this activity's callback methods. A
 * temporary audio directory is cleared on create, when the audio is removed and on destroy. An OK
 * audio result without a data intent takes its file from that directory.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.textview.TextViewSFTextRegular;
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
import com.ralvanex.musiclex.tools.merge.MediaMerger;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioVideoMergeActivity extends BaseActivity implements FileCallback, CompletionCallback {

    /**
     * These views are filled by ButterKnife.bind in onCreate, which must run after setContentView.
     */
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.ll_audio_btns)
    LinearLayout llAudioBtns;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_audio)
    TextViewSFTextRegular tvAudio;
    /**
     * Video length in whole seconds, passed with each status line to updateProgressFromLog.
     */
    private int totalSeconds;
    /**
     * Set from an audio pick result and cleared by the delete button; the merge requires it.
     */
    private String audioPath;
    private String videoPath;
    /**
     * Set when a merge starts; onStopCommand uses it to find that merge's output file.
     */
    private String outputFileName;
    /**
     * Length of the picked video as reported by the picker; the merge divides it by 1000 to get
     * seconds, treating it as milliseconds.
     */
    private long videoDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_video_merge);
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Clears temporary audio from earlier runs so the directory fallback in onActivityResult
        // cannot pick up an old file.
        FileUtils.deleteRecursively(new File(FileUtils.getTempAudiosDir(this)));
    }

    /**
     * The pick cards call pickMedia with (isVideo, isTrim) as follows: video (true, false), audio
     * (false, false), trimmed audio (false, true).
     */
    @OnClick({R.id.card_select_video, R.id.card_select_audio, R.id.card_select_trim_audio, R.id.card_merge_audio_video,
            R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_select_video:
                pickMedia(true, false);
                break;
            case R.id.card_select_audio:
                pickMedia(false, false);
                break;
            case R.id.card_select_trim_audio:
                pickMedia(false, true);
                break;
            case R.id.card_merge_audio_video:

                // The video is checked before the audio, so with neither chosen only the video
                // message is shown.
                if (isEmptyText(videoPath)) {
                    showToast("Please select video first");
                    return;
                }
                if (isEmptyText(audioPath)) {
                    showToast("Please select audio");
                    return;
                }

                showProgressDialog();
                if (videoDuration != 0) {
                    // Rounded up to whole seconds, e.g. 90500 ms gives 91.
                    // With a zero duration, totalSeconds keeps its previous value (0 at first),
                    // and progress is computed against that.
                    totalSeconds = (int) Math.ceil(videoDuration / 1000.0);
                }

                // The millisecond timestamp gives each merge its own file name instead of
                // overwriting an earlier result.
                outputFileName = "merged_" + System.currentTimeMillis() + ".mp4";

                setListener(this);
                // The merger gets the two picked files, the videos directory, the new name and
                // this activity as callback.
                MediaMerger.create(this)
                        .setVideoFile(new File(videoPath))
                        .setAudioFile(new File(audioPath))
                        .setOutputDir(FileUtils.getVideosDir())
                        .setOutputName(outputFileName)
                        .setCallback(this)
                        .start();

                break;
            // Brings back the audio pick buttons and forgets the path. It also clears the temp
            // directory so the null-data branch of the audio result cannot bring back the removed
            // file.
            case R.id.iv_delete:
                llAudioBtns.setVisibility(View.VISIBLE);
                rlAudio.setVisibility(View.GONE);
                audioPath = null;
                FileUtils.deleteRecursively(new File(FileUtils.getTempAudiosDir(this)));
                break;

        }
    }

    /**
     * Closes the progress dialog, calls openLibrary(true) and finishes this screen.
     */
    @Override
    public void onSuccess(File convertedFile, String type) {
        Log.e("output File", convertedFile.getPath());
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
        openLibrary(true);
        finish();
    }

    /**
     * The activity stays open with its selections, so the merge can be started again.
     */
    @Override
    public void onFailure(Exception error) {
        Log.e("Failure", error.toString());
        Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    @Override
    public void onFinished() {
        Log.e("onFinish", "onFinish");
        dismissProgressDialog();
    }

    /**
     * totalSeconds is 0 if no video with a known duration has been merged yet.
     */
    @Override
    public void onStatus(String status) {
        Log.e("Progress", status);
        updateProgressFromLog(status, totalSeconds);
    }

    @Override
    public void onNotAvailable(Exception error) {
        Log.e("onNotAvailable", error.toString());
        dismissProgressDialog();
    }

    /**
     * Removes the output file of the current merge, if it exists, so a stopped merge leaves no
     * file behind.
     */
    @Override
    public void onStopCommand() {
        Log.e("onStopCommand", "onStopCommand");
        File f = FileUtils.getChildFile(FileUtils.getVideosDir(), outputFileName);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Asks for camera and both storage permissions together and starts a picker only if all are
     * granted. Trimming opens AudioSelectActivity with cutter mode off under code 768, the same
     * code as the plain audio picker, so both results arrive in the same branch.
     */
    public void pickMedia(final boolean isVideo, final boolean isTrim) {

        Dexter.withActivity(AudioVideoMergeActivity.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {

                            if (isTrim) {
                                Intent intent = new Intent(AudioVideoMergeActivity.this, AudioSelectActivity.class);
                                intent.putExtra("Mp3 Cutter", false);
                                startActivityForResult(intent, 768);
                            } else {

                                if (isVideo) {
                                    Intent intent = new Intent(AudioVideoMergeActivity.this, VideoPickActivity.class);
                                    intent.putExtra("IsNeedCamera", true);
                                    intent.putExtra("MaxNumber", 1);
                                    startActivityForResult(intent, 512);
                                } else {
                                    Intent intent = new Intent(AudioVideoMergeActivity.this, AudioPickActivity.class);
                                    intent.putExtra("IsNeedRecorder", false);
                                    intent.putExtra("MaxNumber", 1);
                                    startActivityForResult(intent, 768);
                                }
                            }
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            Toast.makeText(AudioVideoMergeActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system request without showing a rationale.
                        token.continuePermissionRequest();
                    }
                })
                .onSameThread()
                .check();

    }

    /**
     * Code 512 is the video picker and code 768 is either audio source. Only an OK result with a
     * non-empty list changes the stored paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 512:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<VideoFile> list = data.getParcelableArrayListExtra("ResultPickVideo");
                        // Only the first entry is used, which matches the MaxNumber of 1 sent to
                        // the picker.
                        if (list != null && list.size() > 0) {
                            Log.e("Video Path == > ", list.get(0).getPath());
                            videoPath = list.get(0).getPath();
                            videoDuration = list.get(0).getDuration();

                            MediaController mediaController = new MediaController(this);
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
                                    // Returning false leaves the playback error to VideoView's own
                                    // handling.
                                    return false;
                                }
                            });

                        } else {
                            Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case 768:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        ArrayList<com.vincent.filepicker.filter.entity.AudioFile> list = data.getParcelableArrayListExtra("ResultPickAudio");
                        if (list != null && list.size() > 0) {
                            Log.e("Audio Path == > ", list.get(0).getPath());
                            audioPath = list.get(0).getPath();
                        } else {
                            Toast.makeText(this, "Audio not selected", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // With OK but no data intent, the first file listed in the temporary audio
                        // directory becomes the audio; any error is only printed.
                        try {
                            List<File> list = FileUtils.listFiles(FileUtils.getTempAudiosDir(this));
                            if (list != null && list.size() > 0) {
                                Log.e("Audio Path == > ", list.get(0).getPath());
                                audioPath = list.get(0).getPath();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs for every audio result, including a cancel, so the views follow audioPath
                // and a cancelled pick keeps the earlier audio.
                if (!isEmptyText(audioPath)) {
                    rlAudio.setVisibility(View.VISIBLE);
                    tvAudio.setText(new File(audioPath).getName());
                    llAudioBtns.setVisibility(View.GONE);
                } else {
                    rlAudio.setVisibility(View.GONE);
                    llAudioBtns.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears temporary audio when the screen is destroyed, so it does not stay behind after
        // the screen closes.
        FileUtils.deleteRecursively(new File(FileUtils.getTempAudiosDir(this)));
    }
}
