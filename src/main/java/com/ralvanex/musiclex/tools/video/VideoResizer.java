/*
 * Passes one scaling ffmpeg command, built from the chained setters, to FFmpegRunner. resize needs
 * the file, size, name and callback set first.
 */
package com.ralvanex.musiclex.tools.video;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;

import java.io.File;

/**
 * Scales a video to a "WIDTHxHEIGHT" size; its sound is kept as it is.
 */
public class VideoResizer {
    private final Context context;
    private File file;
    private String size;
    private String outputPath;
    private String outputFileName;
    private FileCallback callback;

    private VideoResizer(Context context) {
        this.context = context;
    }

    public static VideoResizer with(Context context) {
        return new VideoResizer(context);
    }

    public VideoResizer setFile(File file) {
        this.file = file;
        return this;
    }

    public VideoResizer setSize(String size) {
        this.size = size;
        return this;
    }

    public VideoResizer setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public VideoResizer setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public VideoResizer setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void resize() {
        File output = new File(outputPath, outputFileName);
        // "1280x720" becomes scale=1280:720. Every x is replaced, so the size string must contain
        // only one x. setsar=1 keeps pixels square, and -c:a copy writes the sound stream without
        // re-encoding.
        FFmpegRunner.run(context, new String[]{"-y", "-i", file.getPath(),
                "-vf", "scale=" + size.replace('x', ':') + ",setsar=1", "-pix_fmt", "yuv420p",
                "-c:a", "copy", output.getPath()}, output, callback);
    }
}
