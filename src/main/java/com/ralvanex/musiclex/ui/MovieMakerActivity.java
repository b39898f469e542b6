/*
 * Builds a slideshow movie from up to 15 picked images plus an optional audio track, either picked
 * or trimmed, and hands them to VideoMakerBuilder, which writes movie_<millis>.mp4 into the videos
 * directory. Clicks route through onViewClicked to startPicker, which asks for camera and storage
 * permissions before opening a picker. Results come back in onActivityResult, keyed by request
 * code 256 for images and 768 for both audio routes. The chosen images and audioPath stay in
 * fields until the create button starts the job, whose progress and outcome arrive through the
 * FileCallback and CompletionCallback methods. The temp audio directory is emptied on create, on
 * destroy and on delete, so the trim fallback does not pick up a file left from an earlier visit.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.ralvanex.musiclex.adapter.ImagesAdapter;
import com.ralvanex.musiclex.tools.video.VideoMakerBuilder;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.activity.ImagePickActivity;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MovieMakerActivity extends BaseActivity implements FileCallback, CompletionCallback {

    /**
     * Seconds each image stays on screen, multiplied by the image count to give totalDuration; if
     * it were 3, eight images would give 24.
     */
    private int secondsPerImage = VideoMakerBuilder.SECONDS_PER_IMAGE;
    /**
     * Expected movie length in seconds, set just before the job starts and read by onStatus for
     * every status message.
     */
    private int totalDuration;
    /**
     * Output name of the running job, kept so onStopCommand can delete the partly written file.
     */
    private String movieFileName;
    /**
     * Path of the audio laid under the images; null means the movie is made without audio. The
     * delete button resets it.
     */
    private String audioPath;

    /**
     * Current image selection; each pick replaces it rather than adding to it.
     */
    private ArrayList<ImageFile> selectedImages;
    private ImagesAdapter imagesAdapter;

    @BindView(R.id.tv_select_photo)
    TextViewSFTextRegular tvSelectPhoto;
    @BindView(R.id.card_select_photo)
    CardView cardSelectPhoto;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.card_select_audio)
    CardView cardSelectAudio;
    @BindView(R.id.card_select_trim_audio)
    CardView cardSelectTrimAudio;
    @BindView(R.id.tv_audio)
    TextViewSFTextRegular tvAudio;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.card_create_movie)
    CardView cardCreateMovie;
    @BindView(R.id.ll_audio_btns)
    LinearLayout llAudioBtns;
    @BindView(R.id.adView)
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_maker);
        // Binding must come before the ad load and layout manager setup below, since those view
        // fields stay null until bind assigns them.
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Clear temp audios directory
        FileUtils.deleteRecursively(new File(FileUtils.getTempAudiosDir(this)));
        // Four thumbnails per row; the adapter itself is attached later by showImages.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes trimmed audio left in the temp directory so the next visit starts with none.
        FileUtils.deleteRecursively(new File(FileUtils.getTempAudiosDir(this)));
    }

    @Override
    public void onSuccess(File file, String message) {
        // Only logs the output path, then shows the library and closes this screen.
        Log.e("output File", file.getPath());
        Toast.makeText(MovieMakerActivity.this, "Complete", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
        openLibrary(true);
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        // The activity stays open with its selections intact, so the user can start again.
        Log.e("Failure", e.toString());
        Toast.makeText(MovieMakerActivity.this, "fail", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    @Override
    public void onStatus(String message) {
        // Each status message is turned into progress against totalDuration, which is why the
        // create button sets it before starting.
        updateProgressFromLog(message, totalDuration);
    }

    @Override
    public void onFinished() {
        Log.e("onFinish", "onFinish");
        dismissProgressDialog();
    }

    @Override
    public void onStopCommand() {
        Log.e("onStopCommand", "onStopCommand");
        // Deletes the partial output of a stopped job, relying on movieFileName having been set by
        // the create button.
        File file = FileUtils.getChildFile(FileUtils.getVideosDir(), movieFileName);
        if (file.exists()) file.delete();
    }

    /**
     * Requests camera and storage permissions, then opens one of three pickers; trimAudio is
     * tested first, so both (false, true) and (true, true) open AudioSelectActivity. The trim and
     * plain audio routes share request code 768: onActivityResult reads the picker's list when
     * data is present and otherwise falls back to the temp audio directory.
     */
    public void startPicker(final boolean selectImages, final boolean trimAudio) {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system dialog without showing a rationale.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    if (trimAudio) {
                        Intent intent = new Intent(MovieMakerActivity.this, AudioSelectActivity.class);
                        intent.putExtra("Mp3 Cutter", false);
                        startActivityForResult(intent, 768);
                    } else if (selectImages) {
                        Intent intent = new Intent(MovieMakerActivity.this, ImagePickActivity.class);
                        intent.putExtra("IsNeedCamera", true);
                        // The image picker caps the selection at 15.
                        intent.putExtra("MaxNumber", 15);
                        startActivityForResult(intent, 256);
                    } else {
                        Intent intent = new Intent(MovieMakerActivity.this, AudioPickActivity.class);
                        //Disable recorder while picking
                        intent.putExtra("IsNeedRecorder", false);
                        intent.putExtra("MaxNumber", 1);
                        startActivityForResult(intent, 768);
                    }
                    // Reached only when a picker was actually started.
                    applyEnterTransition();
                }
                // Checked apart from the grant branch, so the toast appears whenever any
                // permission is permanently denied.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(MovieMakerActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                }
            }
        }).onSameThread().check();
    }

    @Override
    public void onNotAvailable(Exception exception) {
        Log.e("onNotAvailable", exception.toString());
        dismissProgressDialog();
    }

    public void showImages() {
        // A null or empty selection leaves the grid as it was.
        if (selectedImages != null && selectedImages.size() > 0) {
            if (imagesAdapter == null) {
                // Created once and reused; later picks only swap its data.
                imagesAdapter = new ImagesAdapter(this);
            }
            imagesAdapter.setImages(selectedImages);
            // Attached only the first time, so the RecyclerView keeps one adapter instance.
            if (rvPhotos.getAdapter() == null) {
                rvPhotos.setAdapter(imagesAdapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 256:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<ImageFile> tempFiles = data.getParcelableArrayListExtra("ResultPickImage");
                    if (tempFiles != null && tempFiles.size() > 0) {
                        Log.e("Image Path == > ", tempFiles.get(0).getPath());
                        // Replaces any earlier selection; the old images are dropped.
                        selectedImages = tempFiles;
                        showImages();
                    } else {
                        Toast.makeText(this, "Images not selected", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 768:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        ArrayList<com.vincent.filepicker.filter.entity.AudioFile> audios = data.getParcelableArrayListExtra("ResultPickAudio");
                        if (audios != null && audios.size() > 0) {
                            Log.e("Audio Path == > ", audios.get(0).getPath());
                            audioPath = audios.get(0).getPath();
                        } else {
                            Toast.makeText(this, "Audio not selected", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // RESULT_OK without data: the first file found in the temp audio directory
                        // is used, which is where a trimmed clip is looked for; any error here
                        // leaves audioPath unchanged.
                        try {
                            List<File> localAudios = FileUtils.listFiles(FileUtils.getTempAudiosDir(this));
                            if (localAudios != null && localAudios.size() > 0) {
                                Log.e("Audio Path == > ", localAudios.get(0).getPath());
                                audioPath = localAudios.get(0).getPath();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs for every 768 result, cancel included, so the panel mirrors whatever
                // audioPath holds and a cancelled pick keeps the previous track shown.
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

    @OnClick({R.id.card_select_photo, R.id.card_create_movie, R.id.iv_delete, R.id.card_select_audio, R.id.card_select_trim_audio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_select_photo:
                startPicker(true, false);
                break;
            case R.id.card_create_movie:
                // Images are required; audio is optional and passed as null when none is chosen.
                if (selectedImages != null && selectedImages.size() > 0) {
                    // Computed before starting so onStatus has a length to measure against.
                    totalDuration = secondsPerImage * selectedImages.size();
                    showProgressDialog();
                    // The millisecond timestamp keeps names distinct between runs, and the name is
                    // stored for onStopCommand.
                    movieFileName = "movie_" + System.currentTimeMillis() + ".mp4";
                    setListener(MovieMakerActivity.this);
                    VideoMakerBuilder.with(this)
                            .setAudio(audioPath != null ? new File(audioPath) : null)
                            .setImages(selectedImages)
                            .setOutputPath(FileUtils.getVideosDir())
                            .setOutputFileName(movieFileName)
                            .setCallback(this)
                            .start();
                } else {
                    showToast("Please select images first");
                }
                break;
            case R.id.iv_delete:
                llAudioBtns.setVisibility(View.VISIBLE);
                rlAudio.setVisibility(View.GONE);
                // Clears both the trimmed files and audioPath, so a movie made now has no audio
                // and the trim fallback finds nothing.
                FileUtils.deleteRecursively(new File(FileUtils.getTempAudiosDir(MovieMakerActivity.this)));
                audioPath = null;
                break;
            case R.id.card_select_audio:
                startPicker(false, false);
                break;
            case R.id.card_select_trim_audio:
                startPicker(false, true);
                break;
        }
    }
}
