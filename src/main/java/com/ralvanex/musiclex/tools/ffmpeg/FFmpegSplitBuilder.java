/*
 * Converts the part length to seconds for the key frame rule, then hands one segmenting ffmpeg
 * command to FFmpegRunner, with the folder as the output.
 */
package com.ralvanex.musiclex.tools.ffmpeg;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;

import java.io.File;

/**
 * Cuts a video into parts of the given "hh:mm:ss" length, named prefix1.mp4, prefix2.mp4, ... in
 * the output folder. A key frame is forced at every cut, so each part starts where the last ended.
 * onSuccess receives the output folder.
 */
public class FFmpegSplitBuilder {
    private final Context context;
    private File inputFile;
    private String outputPath;
    private String duration;
    private String outputPrefix;
    private FileCallback callback;

    private FFmpegSplitBuilder(Context context) {
        this.context = context;
    }

    public static FFmpegSplitBuilder with(Context context) {
        return new FFmpegSplitBuilder(context);
    }

    public FFmpegSplitBuilder setInputFile(File inputFile) {
        this.inputFile = inputFile;
        return this;
    }

    public FFmpegSplitBuilder setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public FFmpegSplitBuilder setDuration(String duration) {
        this.duration = duration;
        return this;
    }

    public FFmpegSplitBuilder setOutputPrefix(String outputPrefix) {
        this.outputPrefix = outputPrefix;
        return this;
    }

    public FFmpegSplitBuilder setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void split() {
        // duration must have three integer fields; fewer fields or a non-number throws here,
        // before ffmpeg runs. For example, "00:01:30" gives 0*3600 + 1*60 + 30 = 90 seconds.
        String[] parts = duration.split(":");
        int seconds = Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                + Integer.parseInt(parts[2]);
        File folder = new File(outputPath);
        // With 90 seconds, gte(t,n_forced*90) forces key frames at 0, 90, 180 s and so on, where
        // the segment muxer cuts. -segment_start_number 1 numbers the %d files from 1, and
        // -reset_timestamps 1 starts each part at time zero. The folder, not a single file, goes
        // to the runner, so both the media scan and onSuccess get the folder.
        FFmpegRunner.run(context, new String[]{"-y", "-i", inputFile.getPath(),
                "-force_key_frames", "expr:gte(t,n_forced*" + seconds + ")", "-pix_fmt", "yuv420p",
                "-f", "segment", "-segment_time", duration, "-segment_start_number", "1",
                "-reset_timestamps", "1", new File(folder, outputPrefix + "%d.mp4").getPath()},
                folder, callback);
    }
}
