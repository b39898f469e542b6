/*
 * Gives FFmpegRunner a two-input ffmpeg command built from the chained setters. start needs the
 * video, audio, name and callback set first.
 */
package com.ralvanex.musiclex.tools.merge;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;

import java.io.File;

/**
 * Writes a video with the given audio as its sound track, in place of any sound it had. The
 * output ends with the shorter of the two.
 */
public class MediaMerger {
    private final Context context;
    private File videoFile;
    private File audioFile;
    private String outputDir;
    private String outputName;
    private FileCallback callback;

    private MediaMerger(Context context) {
        this.context = context;
    }

    public static MediaMerger create(Context context) {
        return new MediaMerger(context);
    }

    public MediaMerger setVideoFile(File videoFile) {
        this.videoFile = videoFile;
        return this;
    }

    public MediaMerger setAudioFile(File audioFile) {
        this.audioFile = audioFile;
        return this;
    }

    public MediaMerger setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public MediaMerger setOutputName(String outputName) {
        this.outputName = outputName;
        return this;
    }

    public MediaMerger setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        File output = new File(outputDir, outputName);
        // Input 0 is the video and input 1 the audio. The -map options take the first video stream
        // of the video and the first audio stream of the audio, so any sound in the video is
        // dropped. The picture is copied without re-encoding, the audio is encoded to aac, and
        // -shortest stops at the end of the shorter stream.
        FFmpegRunner.run(context, new String[]{"-y", "-i", videoFile.getPath(), "-i", audioFile.getPath(),
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest",
                output.getPath()}, output, callback);
    }
}
