/*
 * Cuts the audio file named by the launching intent's data path down to a start and end typed in
 * seconds, as a background ffmpeg run that reports back through the FileCallback and
 * CompletionCallback methods. A tap on the save card checks both fields, chooses the output path
 * and starts the run. Log lines then feed a progress estimate based on the cut's length, and
 * success closes the screen with a result. A stopped command deletes the output written so far.
 */
package com.ralvanex.musiclex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.callback.CompletionCallback;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;
import com.ralvanex.musiclex.util.FileUtils;

import java.io.File;

/**
 * The mp3 cutter's editor: keeps the part of an audio file between a start and an end, in
 * seconds, as a new file. In Mp3 Cutter mode the file goes to the audios folder; otherwise to the
 * temp audios folder, where the screen that asked for a cut audio takes it from. Reached by
 * GET_CONTENT, the result carries the new file's Uri.
 */
public class AudioEditTrimActivity extends BaseActivity implements FileCallback, CompletionCallback {

    /**
     * Read from the intent's data path, so onCreate needs a data Uri; the file's name also gives
     * the output its extension.
     */
    private File input;
    /**
     * Set by save before ffmpeg starts, so onStopCommand can delete a partial file; null until the
     * first save.
     */
    private File output;
    private boolean wasGetContent;
    private boolean mp3CutterMode;
    /**
     * Cut length rounded up to whole seconds, used as the total when progress is read from
     * ffmpeg's log lines.
     */
    private int durationSeconds;
    private EditText etStart;
    private EditText etEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_edit_trim);
        input = new File(getIntent().getData().getPath());
        wasGetContent = getIntent().getBooleanExtra("was_get_content_intent", false);
        mp3CutterMode = getIntent().getBooleanExtra("Mp3 Cutter", false);
        ((TextView) findViewById(R.id.tv_file_name)).setText(input.getName());
        etStart = findViewById(R.id.et_start);
        etEnd = findViewById(R.id.et_end);
        findViewById(R.id.card_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Unparsable or empty text gives -1, which save rejects either as a start below zero or as an
     * end not after the start.
     */
    private static float seconds(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void save() {
        float start = seconds(etStart);
        float end = seconds(etEnd);
        if (start < 0 || end <= start) {
            showToast("Please enter a start and a later end");
            return;
        }
        String name = input.getName();
        // The extension keeps its dot: "song.wav" gives ".wav", while a name with no dot falls
        // back to ".mp3".
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp3";
        String folder = mp3CutterMode ? FileUtils.getAudiosDir() : FileUtils.getTempAudiosDir(this);
        output = FileUtils.getChildFile(folder, "cut_" + System.currentTimeMillis() + extension);
        // For a start of 1.5 and an end of 4, the cut lasts 2.5 seconds and the progress total is
        // 3.
        durationSeconds = (int) Math.ceil(end - start);
        showProgressDialog();
        setListener(this);
        // -t takes the cut's length, not its end time; -ss comes after -i, so ffmpeg seeks on the
        // output side; -y overwrites any file already at the path.
        FFmpegRunner.run(this, new String[]{"-y", "-i", input.getPath(), "-ss", String.valueOf(start),
                "-t", String.valueOf(end - start), output.getPath()}, output, this);
    }

    @Override
    public void onSuccess(File file, String message) {
        dismissProgressDialog();
        if (wasGetContent) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("Failure", e.toString());
        // The screen stays open on failure, so the fields can be changed and saved again.
        showToast("fail");
        dismissProgressDialog();
    }

    @Override
    public void onStatus(String message) {
        updateProgressFromLog(message, durationSeconds);
    }

    @Override
    public void onNotAvailable(Exception e) {
        Log.e("onNotAvailable", e.toString());
        dismissProgressDialog();
    }

    @Override
    public void onFinished() {
        dismissProgressDialog();
    }

    @Override
    public void onStopCommand() {
        if (output != null && output.exists()) output.delete();
    }
}
