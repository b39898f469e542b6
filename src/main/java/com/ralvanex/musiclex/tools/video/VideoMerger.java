/*
 * Checks each picked video for a sound track, then builds one ffmpeg filter graph that fits every
 * picture, supplies or normalises its sound, and joins the pairs; FFmpegRunner runs it. The
 * picture and sound labels of input i are vi and ai.
 */
package com.ralvanex.musiclex.tools.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins videos one after the other into one video. Each is fitted to one frame size first, and a
 * video without sound gets silence for its length, so videos of any size, with or without sound,
 * can be joined.
 */
public class VideoMerger {
    private final Context context;
    private ArrayList<VideoFile> videoFiles;
    private String outputPath;
    private String outputFileName;
    private FileCallback callback;

    private VideoMerger(Context context) {
        this.context = context;
    }

    public static VideoMerger with(Context context) {
        return new VideoMerger(context);
    }

    public VideoMerger setVideoFiles(ArrayList<VideoFile> videoFiles) {
        this.videoFiles = videoFiles;
        return this;
    }

    public VideoMerger setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public VideoMerger setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public VideoMerger setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Any error while reading the file counts as no sound, so that video gets silence instead of a
     * missing audio branch.
     */
    private static boolean hasAudio(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            retriever.release();
            return "yes".equals(hasAudio);
        } catch (Exception e) {
            return false;
        }
    }

    public void merge() {
        List<String> command = new ArrayList<>();
        command.add("-y");
        StringBuilder filter = new StringBuilder();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < videoFiles.size(); i++) {
            VideoFile video = videoFiles.get(i);
            command.add("-i");
            command.add(video.getPath());
            filter.append("[").append(i).append(":v]").append(FFmpegRunner.fitFilter()).append("[v")
                    .append(i).append("];");
            // concat with a=1 needs a sound stream from every input. A video without sound uses
            // anullsrc cut to the video's length, so a duration of 4500 gives atrim=duration=4.5.
            if (hasAudio(video.getPath())) {
                filter.append("[").append(i).append(":a]");
            } else {
                filter.append("anullsrc,atrim=duration=").append(video.getDuration() / 1000.0).append(",");
            }
            // Both branches end in the same resample and stereo layout, so concat receives sound
            // in one format.
            filter.append("aresample=44100,aformat=channel_layouts=stereo[a").append(i).append("];");
            // Labels go in pairs, [v0][a0][v1][a1], because concat reads each segment's video and
            // then its audio in that order.
            labels.append("[v").append(i).append("][a").append(i).append("]");
        }
        filter.append(labels).append("concat=n=").append(videoFiles.size()).append(":v=1:a=1[v][a]");
        File output = new File(outputPath, outputFileName);
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[v]");
        command.add("-map");
        command.add("[a]");
        command.add(output.getPath());
        FFmpegRunner.run(context, command.toArray(new String[0]), output, callback);
    }
}
