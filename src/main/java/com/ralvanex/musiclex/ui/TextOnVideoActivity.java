/*
 * Burns user text onto one picked video: the user picks a video, types text and sets color, font,
 * size, position and border, and the create button passes these to TextOverlayBuilder, which
 * writes merged_<millis>.mp4 into the videos directory. Font files are copied from assets into the
 * cache's font folder, because the builder takes a File while the preview uses asset typefaces.
 * The color and font buttons step through resource arrays, changing both the EditText preview and
 * the values sent to the builder. Progress and outcome come back through the FileCallback and
 * CompletionCallback methods, measured against totalDuration taken from the picked video.
 */
package com.ralvanex.musiclex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.radiobutton.RadioSFTextRegular;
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
import com.ralvanex.musiclex.callback.PickerCallback;
import com.ralvanex.musiclex.adapter.VideoNameAdapter;
import com.ralvanex.musiclex.tools.video.TextOverlayBuilder;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.VideoPickActivity;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextOnVideoActivity extends BaseActivity implements FileCallback, PickerCallback, CompletionCallback {
    @BindView(R.id.radio_top_left)
    RadioSFTextRegular radioTopLeft;
    @BindView(R.id.radio_top_right)
    RadioSFTextRegular radioTopRight;
    @BindView(R.id.radio_bottom_left)
    RadioSFTextRegular radioBottomLeft;
    @BindView(R.id.radio_bottom_right)
    RadioSFTextRegular radioBottomRight;
    @BindView(R.id.radio_center_bottom)
    RadioSFTextRegular radioCenterBottom;
    @BindView(R.id.radio_center_align)
    RadioSFTextRegular radioCenterAlign;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.rv_videos)
    RecyclerView rvVideos;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.chk_border)
    CheckBox chkBorder;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.et_text)
    EditText etText;

    /**
     * Index of the next entry to apply from textColors and fontNames; each wraps to 0 after the
     * last.
     */
    private int colorIndex = 0, fontIndex = 0;
    /**
     * textSize follows the seek bar and the builder receives it plus 20; totalDuration is the
     * picked video's length in whole seconds.
     */
    private int totalDuration, textSize = 20;
    private ArrayList<VideoFile> videos;
    private VideoNameAdapter videoAdapter;
    /**
     * textColor is a #RRGGBB string, white until the color button is tapped; fontPath is the
     * cached font file handed to the builder.
     */
    private String overlayPosition, textColor = "#ffffff", outputFileName, fontPath;
    private int[] textColors;
    private String[] fontNames;
    private List<File> fontFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_on_videos);
        ButterKnife.bind(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        rvVideos.setLayoutManager(new LinearLayoutManager(this));
        textColors = getResources().getIntArray(R.array.textcolor);
        fontNames = getResources().getStringArray(R.array.font_array);
        // Fonts are kept in the cache so they can be passed as files; a missing or empty folder
        // triggers a copy from assets and a second listing.
        fontFiles = FileUtils.listFiles(this.getCacheDir().getPath() + "/font");
        if (fontFiles == null || fontFiles.isEmpty()) {
            FileUtils.copyFontAssets(this);
            fontFiles = FileUtils.listFiles(this.getCacheDir().getPath() + "/font");
        }
        if (fontFiles != null && fontFiles.size() > 0) {
            // The default font is the last file of the listing, so it depends on the order
            // FileUtils.listFiles returns; with no files fontPath stays null and the builder gets
            // no font.
            fontPath = fontFiles.get(fontFiles.size() - 1).getPath();
        }

        // Gives the radio group a checked button so the create button has a label to read.
        radioCenterBottom.setChecked(true);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The preview shows the raw seek value while the builder gets it plus 20; progress
                // 10 previews at 10 and is sent as "30".
                textSize = progress;
                etText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onSuccess(File file, String message) {
        // Only logs the output path, then shows the library and closes this screen.
        Log.e("output File", file.getPath());
        Toast.makeText(TextOnVideoActivity.this, "Complete", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
        openLibrary(true);
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("Failure", e.toString());
        Toast.makeText(TextOnVideoActivity.this, "fail", Toast.LENGTH_SHORT).show();
        // Stays on this screen with the inputs kept so the user can try again.
        dismissProgressDialog();
    }

    @Override
    public void onStatus(String message) {
        // Each status message is turned into progress against totalDuration, which the video pick
        // sets.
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
        // Deletes the partial output of a stopped job, relying on outputFileName having been set
        // by the create button.
        File file = FileUtils.getChildFile(FileUtils.getVideosDir(), outputFileName);
        if (file.exists()) file.delete();
    }

    /**
     * Audio picks are ignored on this screen.
     */
    @Override
    public void onAudiosPicked(ArrayList<com.vincent.filepicker.filter.entity.AudioFile> list) {
    }

    @Override
    public void onNotAvailable(Exception exception) {
        Log.e("onNotAvailable", exception.toString());
        dismissProgressDialog();
    }


    @Override
    public void onFilesPicked(ArrayList<VideoFile> list) {
        // Replaces the selection; unlike a picker result, totalDuration is not recomputed here.
        videos = list;
    }

    public void pickVideo() {
        // Asks for camera and storage permissions, then opens the video picker for a single file
        // with the camera option; the result returns under request code 512.
        Dexter.withActivity(TextOnVideoActivity.this)
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Goes straight on to the system dialog without a rationale.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    Intent intent = new Intent(TextOnVideoActivity.this, VideoPickActivity.class);
                    intent.putExtra("MaxNumber", 1);
                    intent.putExtra("IsNeedCamera", true);
                    startActivityForResult(intent, 512);
                }
                // Checked apart from the grant branch, so the toast shows whenever any permission
                // is permanently denied.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(TextOnVideoActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                }
            }
        }).onSameThread().check();
    }

    /**
     * this method will show videos
     */
    public void showVideos() {
        if (videos != null && videos.size() > 0) {
            // Built once, with this activity registered as its PickerCallback listener.
            if (videoAdapter == null) {
                videoAdapter = new VideoNameAdapter(this);
                videoAdapter.setListener(this);
            }
            videoAdapter.setFiles(videos);
            // Set only the first time; later picks just replace the adapter's files.
            if (rvVideos.getAdapter() == null) {
                rvVideos.setAdapter(videoAdapter);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 512:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<VideoFile> tempFiles = data.getParcelableArrayListExtra("ResultPickVideo");
                    if (tempFiles != null && tempFiles.size() > 0) {
                        Log.e("Video Path == > ", tempFiles.get(0).getPath());
                        // Replaces any earlier pick; only the first video is used when creating.
                        videos = tempFiles;
                        // Summed in whole seconds, each rounded up, so 2500 ms adds 3.
                        // Reset first so an earlier pick is not carried over.
                        totalDuration = 0;
                        for (int i = 0; i < videos.size(); i++) {
                            totalDuration += Math.ceil(videos.get(i).getDuration() / 1000.0);
                        }
                        showVideos();
                    } else {
                        Toast.makeText(this, "Video not selected", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @OnClick({R.id.card_select_video, R.id.card_create_video, R.id.img_color, R.id.img_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_select_video:
                pickVideo();
                break;
            case R.id.card_create_video:
                if (videos != null && videos.size() > 0) {
                    // Both a video and non-empty text are required before anything starts.
                    if (isEmptyText(etText.getText().toString())) {
                        Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
                    } else {
                        showProgressDialog();
                        int selectedId = radiogroup.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) findViewById(selectedId);
                        // The position is chosen by comparing the checked button's label with
                        // string resources, so labels and resources must match; an unmatched label
                        // falls back to the center-bottom expression.
                        String type = radioButton.getText().toString();
                        if (type.equals(getString(R.string.top_left))) {
                            // Positions are x/y expressions for the builder; this one sets the
                            // text 10 in from the top and left edges.
                            overlayPosition = "x=10:y=10";
                        } else if (type.equals(getString(R.string.top_right))) {
                            // w-tw-10 subtracts the text width from the frame width, putting the
                            // text's right edge 10 in from the frame's right edge.
                            overlayPosition = "x=w-tw-10:y=10";
                        } else if (type.equals(getString(R.string.bottom_left))) {
                            overlayPosition = "x=10:y=h-th-10";
                        } else if (type.equals(getString(R.string.bottom_right))) {
                            overlayPosition = "x=w-tw-10:y=h-th-10";
                        } else if (type.equals(getString(R.string.center_bottom))) {
                            overlayPosition = "x=(main_w/2-text_w/2):y=main_h-(text_h*2)";
                        } else if (type.equals(getString(R.string.center_align))) {
                            overlayPosition = "x=(w-text_w)/2: y=(h-text_h)/3";
                        } else {
                            overlayPosition = "x=(main_w/2-text_w/2):y=main_h-(text_h*2)";
                        }
                        // Timestamp name, stored so onStopCommand can delete the file of a stopped
                        // run.
                        outputFileName = "merged_" + System.currentTimeMillis() + ".mp4";
                        setListener(this);
                        // Only videos.get(0) is rendered; an empty fontPath sends null, and the
                        // size goes as a string, so textSize 15 gives "35".
                        TextOverlayBuilder.with(this)
                                .setVideo(new File(videos.get(0).getPath()))
                                .setFont(isEmptyText(fontPath) ? null : new File(fontPath))
                                .setText(etText.getText().toString())
                                .setColor(textColor)
                                .setFontSize(String.valueOf(textSize + 20))
                                .setBorder(chkBorder.isChecked())
                                .setPosition(overlayPosition)
                                .setOutputPath(FileUtils.getVideosDir())
                                .setOutputFileName(outputFileName)
                                .setCallback(this)
                                .start();
                    }
                } else {
                    showToast("Please select videos first");
                }
                break;
            case R.id.img_color:
                // Wraps before indexing so colorIndex is always valid; the first tap applies entry
                // 0, replacing the white default.
                if (colorIndex == textColors.length) {
                    colorIndex = 0;
                }
                // Masking drops the alpha byte so the string is #RRGGBB; 0xFF00FF00 becomes
                // #00FF00.
                textColor = String.format("#%06X", 0xFFFFFF & textColors[colorIndex]);
                Log.e("Color", textColor);
                etText.setTextColor(textColors[colorIndex]);
                colorIndex++;
                break;
            case R.id.img_text:
                if (fontIndex == fontNames.length) {
                    fontIndex = 0;
                }
                // The preview uses the asset copy, while the builder needs the cached file matched
                // below.
                Typeface tf = Typeface.createFromAsset(getAssets(), "font/" + fontNames[fontIndex]);
                etText.setTypeface(tf);
                // Matches the font name as a substring of each cached path; with no match fontPath
                // keeps its previous value.
                for (int i = 0; i < fontFiles.size(); i++) {
                    if (fontFiles.get(i).getPath().contains(fontNames[fontIndex])) {
                        fontPath = fontFiles.get(i).getPath();
                        break;
                    }
                }
                Log.e("Font", isEmptyText(fontPath) ? "" : fontPath);
                // Advanced after use, so the next tap shows the following font.
                fontIndex++;
                break;
        }
    }
}
