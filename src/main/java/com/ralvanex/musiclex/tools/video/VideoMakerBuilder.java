/*
 * Builds one ffmpeg command with an input for each image, an optional audio input after them, and
 * a filter graph that fits each image and joins them; FFmpegRunner runs it. Inputs are numbered in
 * list order, so the audio's input index equals the image count.
 */
package com.ralvanex.musiclex.tools.video;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a slide show video that shows each image for SECONDS_PER_IMAGE, all fitted to one frame
 * size, with the audio as its sound when one is given (cut to the show's length).
 */
public class VideoMakerBuilder {
    /**
     * Seconds each image is shown; the total length cut at the end is also computed from it.
     */
    public static final int SECONDS_PER_IMAGE = 2;

    private final Context context;
    private File audio;
    private ArrayList<ImageFile> images;
    private String outputPath;
    private String outputFileName;
    private FileCallback callback;

    private VideoMakerBuilder(Context context) {
        this.context = context;
    }

    public static VideoMakerBuilder with(Context context) {
        return new VideoMakerBuilder(context);
    }

    public VideoMakerBuilder setAudio(File audio) {
        this.audio = audio;
        return this;
    }

    public VideoMakerBuilder setImages(ArrayList<ImageFile> images) {
        this.images = images;
        return this;
    }

    public VideoMakerBuilder setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public VideoMakerBuilder setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public VideoMakerBuilder setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        List<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            // -loop 1 repeats the still image as a stream, and -t ends that input after
            // SECONDS_PER_IMAGE seconds.
            command.add("-loop");
            command.add("1");
            command.add("-t");
            command.add(String.valueOf(SECONDS_PER_IMAGE));
            command.add("-i");
            command.add(images.get(i).getPath());
            // Each image is scaled and padded to the one frame size, frame rate and pixel format,
            // which concat requires from all its inputs.
            filter.append("[").append(i).append(":v]").append(FFmpegRunner.fitFilter()).append("[v")
                    .append(i).append("];");
            labels.append("[v").append(i).append("]");
        }
        filter.append(labels).append("concat=n=").append(images.size()).append(":v=1:a=0[out]");
        if (audio != null) {
            command.add("-i");
            command.add(audio.getPath());
        }
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[out]");
        if (audio != null) {
            command.add("-map");
            // The audio was added after all the images, so with three images it is input 3 and
            // this maps 3:a:0.
            command.add(images.size() + ":a:0");
            command.add("-c:a");
            command.add("aac");
        }
        // The output is cut at the image count times SECONDS_PER_IMAGE, so 3 images give 6 s and a
        // longer audio track ends with the pictures.
        command.add("-t");
        command.add(String.valueOf(SECONDS_PER_IMAGE * images.size()));
        File output = new File(outputPath, outputFileName);
        command.add(output.getPath());
        FFmpegRunner.run(context, command.toArray(new String[0]), output, callback);
    }
}
