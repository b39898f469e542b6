/*
 * Checks the video trimmer reached from Home. A six-second clip is picked, the range bar's handles
 * are dragged to 1 s and 4 s, and Save must write a three-second video and open the library.
 * Cancel must close the screen. openTrimmer lays the screen out so the bar has a width before any
 * touch.
 */
package com.ralvanex.musiclex;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvanex.musiclex.tools.videoTrimmer.view.RangeBar;
import com.ralvanex.musiclex.ui.HomeActivity;
import com.ralvanex.musiclex.ui.VideoTrimmerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 5: Home, Trim Video, the picker, then the trimmer's handles, Save and Cancel. */
@RunWith(RobolectricTestRunner.class)
public class TrimVideoTest {

    /**
     * Taken as each handle's width: the track is the bar width less one handle, and touches land
     * half a handle in from a position.
     */
    private static final int HANDLE_WIDTH = 24;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        Jobs.video("DCIM/six.mp4", 6, 320, 240, true);
    }

    private static VideoTrimmerActivity openTrimmer() {
        HomeActivity home = Jobs.home("Trim Video");
        Jobs.pick(home, "six.mp4");
        VideoTrimmerActivity trimmer = Jobs.next(home, VideoTrimmerActivity.class);
        // Without layout the bar's width and height are 0, and the drag positions below would all
        // collapse to the handle's half-width.
        Jobs.layout(trimmer);
        return trimmer;
    }

    private static void drag(View bar, float from, float to) {
        // One timestamp serves down, move and up, so the drag looks instant.
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void theRangeBetweenTheHandlesIsSavedAsAShorterVideo() throws Exception {
        VideoTrimmerActivity trimmer = openTrimmer();
        RangeBar bar = trimmer.findViewById(R.id.rangeBar);
        float track = bar.getWidth() - HANDLE_WIDTH, middle = HANDLE_WIDTH / 2f;
        // For a 324 px bar the track is 300 and middle is 12: the left handle moves from 12 to 62,
        // a sixth of the track, or 1 s of 6.
        drag(bar, middle, track / 6 + middle);
        // The right handle moves from 312 to 212, four sixths of the track or 4 s, so 4 − 1 = 3 s
        // is kept.
        drag(bar, track + middle, track * 4 / 6 + middle);
        Jobs.click(trimmer, R.id.btn_save);
        Jobs.opensLibrary(trimmer, true);

        assertEquals(3000, Jobs.probe(Jobs.output("Videos", "trimmed_")).durationMs, 200);
    }

    @Test
    public void cancelClosesTheScreen() {
        VideoTrimmerActivity trimmer = openTrimmer();
        Jobs.click(trimmer, R.id.btn_cancel);
        assertTrue(trimmer.isFinishing());
    }
}
