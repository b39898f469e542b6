/*
 * Range positions are fractions from 0 to 1 of the video's length. Each handle move goes through
 * limitRange, which clamps the span and shows the times. save turns the fractions into
 * milliseconds and runs an ffmpeg cut through FFmpegRunner, passing the result to the
 * TrimCallback. Call setMaxDuration before setVideoURI, because loading the video reads the limit
 * both as a fallback length and in its first clamp.
 */
package com.ralvanex.musiclex.tools.videoTrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;
import com.ralvanex.musiclex.tools.videoTrimmer.listener.TrimCallback;
import com.ralvanex.musiclex.tools.videoTrimmer.listener.TrimProgressListener;
import com.ralvanex.musiclex.tools.videoTrimmer.view.RangeBar;
import com.ralvanex.musiclex.tools.videoTrimmer.view.TimeLineView;

import java.io.File;
import java.util.Locale;

/**
 * Shows a video with its frames and a range bar. The two handles choose the part to keep, at most
 * the max duration long; Save cuts that part into a new mp4 in the destination folder, Cancel
 * gives up.
 */
public class LexVideoTrimmer extends LinearLayout {

    private final VideoView videoView;
    private final TimeLineView timeLineView;
    private final RangeBar rangeBar;
    private final TextView tvRange;

    private Uri videoUri;
    private String destinationPath;
    /** Longest part that may be kept, and the video's length, both in milliseconds. */
    private int maxDuration;
    private int duration;
    /**
     * Start fraction from the previous limitRange call; comparing the new start with it shows
     * which handle moved.
     */
    private float lastStart;
    private TrimCallback trimCallback;
    private TrimProgressListener progressListener;

    public LexVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_trimmer, this, true);
        videoView = findViewById(R.id.video_loader);
        timeLineView = findViewById(R.id.timeLineView);
        rangeBar = findViewById(R.id.rangeBar);
        tvRange = findViewById(R.id.tv_range);
        rangeBar.setOnRangeChangeListener(new RangeBar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(float start, float end) {
                limitRange(start, end);
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trimCallback != null) {
                    trimCallback.onTrimCancelled();
                }
            }
        });
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnTrimVideoListener(TrimCallback trimCallback) {
        this.trimCallback = trimCallback;
    }

    public void setOnLexVideoListener(TrimProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /**
     * Takes the video's length from the file itself; when that cannot be read, the max duration
     * stands for it.
     */
    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), videoUri);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
        } catch (Exception e) {
            // If the length can't be read and no max is set, duration is 0, so limitRange skips
            // the clamp and shows 0.0 s for both ends.
            duration = maxDuration;
        }
        videoView.setVideoURI(videoUri);
        timeLineView.setVideo(videoUri);
        // With lastStart at 0, as on the first load, the start counts as unchanged, so a long
        // video opens with its last maxDuration selected. For example, a length of 60000 and a max
        // of 15000 give start 0.75 and end 1.
        limitRange(0, 1);
    }

    /**
     * Keeps the chosen part no longer than the max duration by moving the handle that was not
     * dragged.
     */
    private void limitRange(float start, float end) {
        // A length of 60000 and a max of 15000 give a limit of 0.25. Dragging start from 0 to 0.1
        // sets end to 0.35, while dragging end to 0.8 with start fixed at 0 sets start to 0.55.
        if (duration > 0 && maxDuration > 0 && (end - start) * duration > maxDuration) {
            float limit = (float) maxDuration / duration;
            if (start != lastStart) {
                end = start + limit;
            } else {
                start = end - limit;
            }
        }
        // lastStart is saved after clamping, so the next call compares against the position
        // actually shown.
        lastStart = start;
        rangeBar.setRange(start, end);
        tvRange.setText(String.format(Locale.US, "%.1f s - %.1f s", start * duration / 1000f,
                end * duration / 1000f));
    }

    private void save() {
        // A range of 0.75 to 1 on a 60000 ms video gives startMs 45000 and lengthMs 15000, passed
        // to ffmpeg as -ss 45.0 -t 15.0.
        long startMs = (long) (rangeBar.getStart() * duration);
        long lengthMs = (long) (rangeBar.getEnd() * duration) - startMs;
        // Output names use the current time in milliseconds, so each save writes a new file.
        File output = new File(destinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
        if (progressListener != null) {
            progressListener.showSaveProgress();
        }
        // -ss after -i seeks by decoding, so the cut starts at the chosen time and not at an
        // earlier key frame; the picture is re-encoded in yuv420p.
        FFmpegRunner.run(getContext(), new String[]{"-y", "-i", videoUri.getPath(),
                "-ss", String.valueOf(startMs / 1000.0), "-t", String.valueOf(lengthMs / 1000.0),
                "-pix_fmt", "yuv420p", output.getPath()}, output, new FileCallback() {
            @Override
            public void onSuccess(File file, String message) {
                trimCallback.onSaveSuccess(Uri.fromFile(file));
            }

            @Override
            public void onFailure(Exception e) {
                trimCallback.onSaveError(e.getMessage());
            }

            // Progress lines and the end event are ignored; only success and the two error cases
            // reach the TrimCallback.
            @Override
            public void onStatus(String message) {
            }

            @Override
            public void onNotAvailable(Exception e) {
                trimCallback.onSaveError(e.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Stops the video. */
    public void release() {
        videoView.stopPlayback();
    }
}
