/*
 * Writes the text to a cache file, builds one drawtext filter from the set fields and runs it
 * through FFmpegRunner. The text file must exist before ffmpeg starts, so a write failure ends the
 * job before the command is built.
 */
package com.ralvanex.musiclex.tools.video;

import android.content.Context;

import com.ralvanex.musiclex.callback.FileCallback;
import com.ralvanex.musiclex.tools.ffmpeg.FFmpegRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Draws a text on every frame of a video, in the given font file, colour ("#RRGGBB"), size and
 * position ("x=..:y=.." in drawtext's terms), with a black border when asked. The text is handed
 * to ffmpeg in a file, so it needs no escaping.
 */
public class TextOverlayBuilder {
    private final Context context;
    private File video;
    private File font;
    private String text;
    private String color;
    private String fontSize;
    private boolean border;
    private String position;
    private String outputPath;
    private String outputFileName;
    private FileCallback callback;

    private TextOverlayBuilder(Context context) {
        this.context = context;
    }

    public static TextOverlayBuilder with(Context context) {
        return new TextOverlayBuilder(context);
    }

    public TextOverlayBuilder setVideo(File video) {
        this.video = video;
        return this;
    }

    public TextOverlayBuilder setFont(File font) {
        this.font = font;
        return this;
    }

    public TextOverlayBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public TextOverlayBuilder setColor(String color) {
        this.color = color;
        return this;
    }

    public TextOverlayBuilder setFontSize(String fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOverlayBuilder setBorder(boolean border) {
        this.border = border;
        return this;
    }

    public TextOverlayBuilder setPosition(String position) {
        this.position = position;
        return this;
    }

    public TextOverlayBuilder setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public TextOverlayBuilder setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
        return this;
    }

    public TextOverlayBuilder setCallback(FileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        // Every start writes the same cache file name, replacing the text of any earlier run.
        File textFile = new File(context.getCacheDir(), "overlay_text.txt");
        try (OutputStream out = new FileOutputStream(textFile)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            callback.onFailure(e);
            callback.onFinished();
            return;
        }
        StringBuilder filter = new StringBuilder("drawtext=");
        // Without a font file no fontfile option is written, and drawtext falls back to its own
        // default font.
        if (font != null) {
            filter.append("fontfile='").append(font.getPath()).append("':");
        }
        filter.append("textfile='").append(textFile.getPath()).append("':fontcolor=").append(color)
                .append(":fontsize=").append(fontSize);
        if (border) {
            filter.append(":borderw=2:bordercolor=black");
        }
        // For example, font /f.ttf, colour #FFFFFF, size 24, border on and position x=10:y=10 give
        // drawtext=fontfile='/f.ttf':textfile='<cache>/overlay_text.txt':fontcolor=#FFFFFF:fontsize=24:borderw=2:bordercolor=black:x=10:y=10.
        filter.append(":").append(position);
        File output = new File(outputPath, outputFileName);
        // The picture is re-encoded in yuv420p so the text can be drawn on it, while -c:a copy
        // keeps the sound stream unchanged.
        FFmpegRunner.run(context, new String[]{"-y", "-i", video.getPath(), "-vf", filter.toString(),
                "-pix_fmt", "yuv420p", "-c:a", "copy", output.getPath()}, output, callback);
    }
}
