/*
 * Checks the progress dialog the ffmpeg tools share through BaseActivity. updateProgressFromLog
 * turns the time= value of an ffmpeg log line into a percentage of a total given in seconds. A
 * second test shows that the dialog's Cancel stops a running resize and removes its half-written
 * file.
 */
package com.ralvanex.musiclex;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ralvanex.musiclex.ui.BaseActivity;
import com.ralvanex.musiclex.ui.VideoResizeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 13: the progress dialog of every ffmpeg job follows ffmpeg's time= lines and can cancel it. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void progressIsTheLoggedTimeAsAShareOfTheTotal() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        screen.showProgressDialog();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // 00:01:30.50 is 90.5 s; of 180 s that is 50.28 %, and the bar shows 50.
        screen.updateProgressFromLog("frame=  10 fps=0.0 size=1kB time=00:01:30.50 bitrate=1.0kbits/s", 180);
        assertEquals(50, dialog.getProgress());
        // One hour is 3600 s, exactly half of 7200, so the hours field must count in the parse.
        screen.updateProgressFromLog("time=01:00:00.00", 7200);
        assertEquals(50, dialog.getProgress());
        // No time in the line, no number after time=, or no known total: the bar stays.
        screen.updateProgressFromLog("Press [q] to stop", 180);
        screen.updateProgressFromLog("size=N/A time=N/A bitrate=N/A speed=N/A", 180);
        // A total of 0 would mean dividing by zero, so the bar must keep its 50.
        screen.updateProgressFromLog("time=00:00:10.00", 0);
        assertEquals(50, dialog.getProgress());
    }

    @Test
    public void cancelStopsFFmpegAndDeletesThePartialOutput() throws Exception {
        // Forty seconds at 640×480 keeps the resize running long enough to cancel it mid-way.
        Jobs.video("DCIM/long.mp4", 40, 640, 480, true);
        VideoResizeActivity tool = Jobs.tool("Resize Video", VideoResizeActivity.class);
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "long.mp4");
        Jobs.click(tool, R.id.card_resize_video);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Progress above 0 means ffmpeg has logged a time, so the output file is being written
        // before Cancel.
        Jobs.waitUntil(() -> dialog.getProgress() > 0);
        File partial = Jobs.output("Videos", "resized_");

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Jobs.idle();
        assertFalse(dialog.isShowing());
        assertFalse(partial.exists());
        // The whole resize takes seconds; a second after Cancel no ffmpeg runs any more.
        Thread.sleep(1000);
        // Looks for a child process of the test JVM whose command ends in ffmpeg; one still alive
        // fails the test.
        assertFalse(ProcessHandle.current().descendants().anyMatch(
                process -> process.info().command().orElse("").endsWith("ffmpeg")));
        Jobs.idle();
        // Checked again after the queue is idle, so work posted after Cancel must not have
        // recreated the file.
        assertFalse(partial.exists());
        assertFalse(tool.isFinishing());
    }
}
