package com.ralvanex.musiclex.tools.ffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Loads the FFmpeg binary and runs one command with it, reporting through a FileCallback: each
 * progress line to onStatus, success to onSuccess with the output (which is then made known to the
 * media store), failure to onFailure, a missing binary or a command already running to
 * onNotAvailable, and the end to onFinished.
 */
public class FFmpegRunner {

    /** The frame size that videos of different sizes are fitted to before they are joined. */
    public static final int FIT_WIDTH = 1280, FIT_HEIGHT = 720;

    private FFmpegRunner() {
    }

    /**
     * A video filter that scales a picture to fit FIT_WIDTH x FIT_HEIGHT, keeping its aspect
     * ratio, and pads the rest with black.
     */
    public static String fitFilter() {
        return "scale=" + FIT_WIDTH + ":" + FIT_HEIGHT + ":force_original_aspect_ratio=decrease,pad="
                + FIT_WIDTH + ":" + FIT_HEIGHT + ":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p";
    }

    public static void run(final Context context, final String[] command, final File output,
                           final FileCallback callback) {
        final FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    execute(context, ffmpeg, command, output, callback);
                }

                @Override
                public void onFailure() {
                    callback.onNotAvailable(new FFmpegNotSupportedException("FFmpeg could not be loaded"));
                }
            });
        } catch (FFmpegNotSupportedException e) {
            callback.onNotAvailable(e);
        }
    }

    private static void execute(final Context context, FFmpeg ffmpeg, String[] command,
                                final File output, final FileCallback callback) {
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    callback.onStatus(message);
                }

                @Override
                public void onSuccess(String message) {
                    FileUtils.scanMedia(output.getPath(), context);
                    callback.onSuccess(output, message);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(new IOException(message));
                }

                @Override
                public void onFinish() {
                    callback.onFinished();
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            callback.onNotAvailable(e);
        }
    }
}
