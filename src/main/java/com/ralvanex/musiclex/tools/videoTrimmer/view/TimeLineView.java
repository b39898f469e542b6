/*
 * Fills a strip with video thumbnails sized to the view's width. A width change seen in
 * onSizeChanged starts extractFrames on a worker through TaskExecutor. The worker reads the video
 * given to setVideo, grabs evenly spaced frames, scales them to squares of frameHeight pixels and
 * hands the finished array to setFrames. setFrames swaps the array in and invalidates, and onDraw
 * lays the bitmaps out left to right. setVideo has to be called before the view's width is first
 * set, because only a width change starts an extraction.
 */
package com.ralvanex.musiclex.tools.videoTrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.tools.videoTrimmer.utils.TaskExecutor;
import com.ralvanex.musiclex.tools.videoTrimmer.utils.UiDispatcher;

/**
 * Draws a row of frames taken from a video.
 */
public class TimeLineView extends View {

    private Uri videoUri;

    /**
     * Side length in pixels of each square thumbnail, read from a dimension resource in the
     * constructor; it also fixes the measured height.
     */
    private int frameHeight;
    /**
     * Thumbnails keyed 0 to n-1 in playback order. It stays null until the first extraction
     * finishes, and each extraction replaces it whole.
     */
    private LongSparseArray<Bitmap> frames = null;

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFrameHeight();
    }

    private void loadFrameHeight() {
        frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
    }

    private void extractFrames(final int desiredWidth) {
        TaskExecutor.execute(new TaskExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    final LongSparseArray<Bitmap> frames = new LongSparseArray<>();
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getContext(), videoUri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // duration in microseconds
                    final long videoLengthInUs = Integer.parseInt(duration) * 1000L;
                    int frameWidth = frameHeight;
                    int scaledHeight = frameHeight;
                    // Enough thumbnails to cover the width, rounded up so the last one may run
                    // past the edge. For example, a width of 1000 px with frameHeight 120 gives
                    // ceil(8.33) = 9 thumbnails, and a 30000 ms video then gives an interval of
                    // 30,000,000 / 9 = 3,333,333 µs.
                    int numThumbs = (int) Math.ceil(((float) desiredWidth) / frameWidth);
                    final long interval = videoLengthInUs / numThumbs;

                    for (int i = 0; i < numThumbs; ++i) {
                        // OPTION_CLOSEST_SYNC takes the nearest sync frame, so a shown frame can
                        // sit somewhat off i * interval.
                        Bitmap bitmap = retriever.getFrameAtTime(i * interval, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        try {
                            // If scaling throws, for example on a null frame, the unscaled value
                            // is stored instead, and onDraw skips null entries.
                            bitmap = Bitmap.createScaledBitmap(bitmap, frameWidth, scaledHeight, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        frames.put(i, bitmap);
                    }
                    retriever.release();
                    setFrames(frames);
                } catch (final Throwable e) {
                    // Any failure, such as a missing duration that makes parseInt throw, goes to
                    // the default uncaught handler, and frames keeps its old value.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    private void setFrames(LongSparseArray<Bitmap> frames) {
        UiDispatcher.post("", new Runnable() {
            @Override
            public void run() {
                // The array is only assigned here, after it has been fully built on the worker, so
                // onDraw sees either the old set or the complete new one.
                TimeLineView.this.frames = frames;
                invalidate();
            }
        }, 0L);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (frames != null) {
            canvas.save();
            int x = 0;
            // x advances by each drawn bitmap's own width, so an unscaled frame pushes the later
            // ones further to the right.
            for (int i = 0; i < frames.size(); ++i) {
                Bitmap bitmap = frames.get(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, x, 0, null);
                    x += bitmap.getWidth();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the suggested minimum plus horizontal padding, resolved against the
        // parent's spec. The height asks for one row of frameHeight plus vertical padding.
        int widthSize = resolveSizeAndState(getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth(), widthMeasureSpec, 1);
        int heightSize = resolveSizeAndState(getPaddingBottom() + getPaddingTop() + frameHeight, heightMeasureSpec, 1);
        this.setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change re-extracts; a change in height alone keeps the current frames.
        if (w != oldw) {
            extractFrames(w);
        }
    }

    public void setVideo(Uri data) {
        videoUri = data;
    }

}
