/*
 * Lets the user pick up to five audio files, list them and merge two or more into one mp3 in the
 * audios directory. pickAudios asks for permissions and opens the audio picker under request code
 * 768. onActivityResult stores the list, sums totalDurationSeconds and refreshes the RecyclerView
 * through a lazily created adapter. The merge click checks the count, names the output and starts
 * AudioMerger with this activity as its callback, and status updates are scaled against the summed
 * duration.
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
import com.ralvanex.musiclex.adapter.AudioNameAdapter;
import com.ralvanex.musiclex.callback.CompletionCallback;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.callback.PickerCallback;
import com.ralvanex.musiclex.tools.audio.AudioMerger;
import com.ralvanex.musiclex.util.FileUtils;
import com.vincent.filepicker.activity.AudioPickActivity;
import com.vincent.filepicker.filter.entity.AudioFile;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioMergeActivity extends BaseActivity implements FileCallback, PickerCallback, CompletionCallback {

    @BindView(R.id.rv_audios)
    RecyclerView rvAudios;
    @BindView(R.id.adView)
    AdView adView;

    /**
     * The list passed to AudioMerger; set by onActivityResult or onAudiosPicked.
     */
    private ArrayList<AudioFile> selectedAudios;
    /**
     * Created on the first refresh that has files, then reused.
     */
    private AudioNameAdapter audioAdapter;
    /**
     * Rounded-up total of all picked durations in seconds; it is reset to 0 on each picker result.
     */
    private int totalDurationSeconds;
    /**
     * Output name of the current run, shared between the merge click and onStopCommand.
     */
    private String outputFileName;


    // On Success / On Fail  Callback
    @Override
    public void onSuccess(File file, String message) {
        Log.e("output File", file.getPath());
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();

        openLibrary(false);
        // On success the library opens and this screen finishes.
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("Failure", e.toString());
        Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show();
        dismissProgressDialog();
    }

    @Override
    public void onStatus(String progress) {
        // Progress is measured against the whole merged length, the sum computed in
        // onActivityResult.
        updateProgressFromLog(progress, totalDurationSeconds);
    }

    @Override
    public void onNotAvailable(Exception nae) {
        Log.e("onNotAvailable", nae.toString());
        dismissProgressDialog();
    }


    @Override
    public void onFilesPicked(ArrayList<VideoFile> files) {

    }

    @Override
    public void onAudiosPicked(ArrayList<AudioFile> files) {
        // Replaces the merge list directly; totalDurationSeconds and the shown list change only in
        // onActivityResult.
        this.selectedAudios = files;
    }


    // Start Audio Picker
    public void pickAudios() {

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
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {

                    Intent intent = new Intent(AudioMergeActivity.this, AudioPickActivity.class);
                    // Picker extras: no recorder option and at most five files.
                    intent.putExtra("IsNeedRecorder", false);
                    intent.putExtra("MaxNumber", 5);
                    startActivityForResult(intent, 768);
                }

                // A permanent denial only shows a hint and nothing is launched.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    Toast.makeText(AudioMergeActivity.this, "Please give permission", Toast.LENGTH_SHORT).show();
                }
            }
        }).onSameThread()
                .check();

    }


    // RefreshAudio List
    public void refreshAudioList() {

        // Does nothing on a null or empty list, so the RecyclerView keeps showing what it had.
        if (selectedAudios != null && selectedAudios.size() > 0) {

            if (audioAdapter == null) {
                audioAdapter = new AudioNameAdapter(this);
                // The adapter reports back to this activity.
                audioAdapter.setListener(this);
            }
            audioAdapter.setAudioNames(selectedAudios);

            // The adapter is attached only once; later refreshes just replace its names.
            if (rvAudios.getAdapter() == null) rvAudios.setAdapter(audioAdapter);

        }

    }


    // Callback of selected file
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code with an OK result and data is handled; a cancel keeps the
        // previous list.
        if (requestCode == 768 && resultCode == RESULT_OK && data != null) {

            ArrayList<AudioFile> list = data.getParcelableArrayListExtra("ResultPickAudio");

            if (list != null && list.size() > 0) {
                Log.e("Audio Path == > ", list.get(0).getPath());

                // A new pick replaces the whole list rather than adding to it.
                selectedAudios = list;
                totalDurationSeconds = 0;

                // Calculate Duration in seconds
                for (int i = 0; i < selectedAudios.size(); i++) {
                    // Each file adds its seconds rounded up. For example, 1500 ms and 2500 ms
                    // give 2 + 3 = 5.
                    totalDurationSeconds = (int) Math.ceil(selectedAudios.get(i).getDuration() / 1000.0 + totalDurationSeconds);
                }
                // Runs after the total is summed, so the list and the duration shown come from the
                // same pick.
                refreshAudioList();

            } else
                Toast.makeText(this, "Audio not selected", Toast.LENGTH_SHORT).show();

        }

    }

    // On Create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_audios);
        ButterKnife.bind(this);


        /*****
         * Initiate AdMob
         *****/
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // InitiateList
        rvAudios.setLayoutManager(new LinearLayoutManager(this));

    }


    // OnClick Event
    @OnClick({R.id.card_select_audio, R.id.card_merge_audios})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.card_select_audio:
                pickAudios();
                break;

            case R.id.card_merge_audios:

                // A merge needs at least two files; an empty list and a single file each get their
                // own message.
                if (selectedAudios == null || selectedAudios.size() <= 0) {
                    showToast("Please select audios first");
                    return;
                }
                if (selectedAudios.size() == 1) {
                    showToast("Please select 2 or more audios for merge");
                    return;
                }

                showProgressDialog();
                // The timestamp keeps runs apart, and the name is kept so onStopCommand can delete
                // a partial file.
                outputFileName = "merged_" + System.currentTimeMillis() + ".mp3";
                setListener(this);
                // Builder chain: all selected files, output directory, output name and callback;
                // start() launches the job.
                AudioMerger.getInstance(this)
                        .setInputs(selectedAudios)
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
        // Deletes the partial merge only if it exists, using the name set by the latest merge
        // click.
        if (outputFile.exists()) outputFile.delete();
    }

}
