package com.ralvanex.musiclex.tools.videoTrimmer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts work to the main thread after a delay. The id is the token the work is posted under.
 */
public final class UiDispatcher {

    private UiDispatcher() {
    }

    public static void post(String id, Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postAtTime(runnable, id, SystemClock.uptimeMillis() + delay);
    }
}
