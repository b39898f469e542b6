/*
 * Collects its settings through chained setters, each returning the same object, then builds one
 * ffmpeg command and hands it to FFmpegRunner, which reports through the callback. The input, file
 * name and callback must be set before start is called.
 */
package com.ralvanex.musiclex.tools.audio;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;

import java.io.File;

/**
 * Writes the sound of a video as an audio file (mp3 for an .mp3 name).
 */
public class AudioExtractor {
    private final Context context;
    private File input;
    private String outputDir;
    private String outputFileName;
    private FileCallback callback;

    private AudioExtractor(Context context) {
        this.context = context;
    }

    public static AudioExtractor getInstance(Context context) {
        return new AudioExtractor(context);
    }

    public AudioExtractor setInput(File input) {
        this.input = input;
        return this;
    }

    public AudioExtractor setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public AudioExtractor setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public AudioExtractor setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // -y overwrites an existing output and -vn drops the picture. ffmpeg picks the audio
        // format from the output name's extension, so a .wav name gives wav.
        File output = new File(outputDir, outputFileName);
        FFmpegRunner.run(context, new String[]{"-y", "-i", input.getPath(), "-vn", output.getPath()},
                output, callback);
    }
}
