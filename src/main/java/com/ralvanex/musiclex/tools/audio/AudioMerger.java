/*
 * Builds one ffmpeg filter graph from a list of picked audio files and passes it to FFmpegRunner.
 * Input i gets its own -i and a filter branch labelled ai, and all the labels feed one concat
 * filter whose [out] is the only stream mapped to the output.
 */
package com.ralvanex.musiclex.tools.audio;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;
import com.vincent.filepicker.filter.entity.AudioFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins audio files one after the other into one file. Each input is first brought to the same
 * sample rate and channel layout, so mp3 and wav files of different kinds can be joined.
 */
public class AudioMerger {
    private final Context context;
    private ArrayList<AudioFile> inputs;
    private String outputDir;
    private String outputFileName;
    private FileCallback callback;

    private AudioMerger(Context context) {
        this.context = context;
    }

    public static AudioMerger getInstance(Context context) {
        return new AudioMerger(context);
    }

    public AudioMerger setInputs(ArrayList<AudioFile> inputs) {
        this.inputs = inputs;
        return this;
    }

    public AudioMerger setOutputDir(String outputDir) {
        this.outputDir = outputDir;
        return this;
    }

    public AudioMerger setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public AudioMerger setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        List<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        // With two files the filter becomes
        // [0:a]aresample=44100,aformat=channel_layouts=stereo[a0];[1:a]...[a1];[a0][a1]concat=n=2:v=0:a=1[out].
        // concat needs every branch in one format, which the resampling provides.
        for (int i = 0; i < inputs.size(); i++) {
            command.add("-i");
            command.add(inputs.get(i).getPath());
            filter.append("[").append(i).append(":a]aresample=44100,aformat=channel_layouts=stereo[a")
                    .append(i).append("];");
            labels.append("[a").append(i).append("]");
        }
        // The order of the labels sets the order of the joined audio, which is the order of the
        // list. An empty list still builds a command, with concat=n=0 and no inputs.
        filter.append(labels).append("concat=n=").append(inputs.size()).append(":v=0:a=1[out]");
        File output = new File(outputDir, outputFileName);
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[out]");
        command.add(output.getPath());
        FFmpegRunner.run(context, command.toArray(new String[0]), output, callback);
    }
}
