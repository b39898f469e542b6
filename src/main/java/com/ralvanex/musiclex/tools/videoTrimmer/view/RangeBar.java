package com.ralvanex.musiclex.tools.videoTrimmer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * A bar with the two select handles: the left one marks the start and the right one the end of
 * the range, each as a fraction (0 to 1) of the bar. A handle is dragged with a touch; the left
 * one never passes the right one.
 */
public class RangeBar extends View {

    /**
     * Hears each change of the range.
     */
    public interface OnRangeChangeListener {
        void onRangeChanged(float start, float end);
    }

    private final List<SelectHandle> handles;
    private final Paint rangePaint = new Paint();
    private float start = 0, end = 1;
    private SelectHandle dragged;
    private OnRangeChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handles = SelectHandle.createHandles(getResources());
        rangePaint.setColor(Color.argb(96, 255, 160, 0));
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /** The width that a handle's left edge can move over. */
    private float track() {
        return Math.max(1, getWidth() - SelectHandle.getFirstWidth(handles));
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    /** Places the handles at the given fractions of the bar. */
    public void setRange(float start, float end) {
        this.start = start;
        this.end = end;
        handles.get(0).setPositionX(start * track());
        handles.get(1).setPositionX(end * track());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setRange(start, end);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SelectHandle left = handles.get(0), right = handles.get(1);
        canvas.drawRect(left.getPositionX(), 0, right.getPositionX() + right.getWidth(), getHeight(), rangePaint);
        for (SelectHandle handle : handles) {
            canvas.drawBitmap(handle.getBitmap(), handle.getPositionX(), handle.getPositionY(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The handle whose middle is nearest the touch is taken.
                dragged = null;
                float best = Float.MAX_VALUE;
                for (SelectHandle handle : handles) {
                    float distance = Math.abs(handle.getPositionX() + handle.getWidth() / 2f - x);
                    if (distance < best) {
                        best = distance;
                        dragged = handle;
                    }
                }
                dragged.setTouchOffset(x - dragged.getPositionX());
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragged == null) {
                    return false;
                }
                float position = x - dragged.getTouchOffset();
                float min = dragged.getIndex() == 0 ? 0 : start;
                float max = dragged.getIndex() == 0 ? end : 1;
                float fraction = Math.max(min, Math.min(max, position / track()));
                if (dragged.getIndex() == 0) {
                    setRange(fraction, end);
                } else {
                    setRange(start, fraction);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dragged = null;
                }
                if (listener != null) {
                    listener.onRangeChanged(start, end);
                }
                return true;
            default:
                return false;
        }
    }
}
