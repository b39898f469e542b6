/*
 * Runs three ffmpeg tools from Home and probes what they write: a resize to a chosen size, a join
 * of two clips that differ in size and sound, and a split into equal parts. Each run picks files,
 * taps the action and waits for the library through Jobs.opensLibrary. It then reads the output's
 * size, length and audio with Jobs.probe.
 */
package com.ralvanex.musiclex;

import android.widget.Spinner;

import com.ralvanex.musiclex.ui.VideoMergerActivity;
import com.ralvanex.musiclex.ui.VideoResizeActivity;
import com.ralvanex.musiclex.ui.VideoSplitterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import phone.Phone;
import phone.Probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 4, 10 and 12: resize, join and split videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void resizeWritesThePickedVideoInTheCheckedSize() throws Exception {
        Jobs.video("DCIM/clip.mp4", 2, 320, 240, true);
        VideoResizeActivity tool = Jobs.tool("Resize Video", VideoResizeActivity.class);
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "clip.mp4");
        tool.findViewById(R.id.radio_480x270).performClick();
        Jobs.click(tool, R.id.card_resize_video);
        Jobs.opensLibrary(tool, true);

        Probe resized = Jobs.probe(Jobs.output("Videos", "resized_"));
        assertEquals(480, resized.width);
        assertEquals(270, resized.height);
        assertTrue(resized.hasAudio);
        // Resizing must keep the 2-second length and the sound.
        assertEquals(2000, resized.durationMs, 150);
    }

    @Test
    public void joinMakesOneVideoAsLongAsTheSumOfVideosOfOtherSizesWithAndWithoutSound() throws Exception {
        Jobs.video("DCIM/one.mp4", 2, 320, 240, true);
        // The second clip is smaller and silent, so the join must deal with both differences.
        Jobs.video("DCIM/two.mp4", 3, 160, 120, false);
        VideoMergerActivity tool = Jobs.tool("Join Videos", VideoMergerActivity.class);
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "one.mp4", "two.mp4");
        Jobs.click(tool, R.id.card_merge_videos);
        Jobs.opensLibrary(tool, true);

        Probe joined = Jobs.probe(Jobs.output("Videos", "merged_"));
        // 2 s + 3 s = 5000 ms, within 200 ms.
        assertEquals(5000, joined.durationMs, 200);
        // The output must have an audio track even though two.mp4 has none.
        assertTrue(joined.hasAudio);
        // Neither input is 1280 wide, so the join is expected to bring both clips to that width.
        assertEquals(1280, joined.width);
    }

    /** The part length is the video's whole seconds over the parts, dropping the remainder. */
    @Test
    public void splitCutsTheVideoIntoPartsOfTheChosenShareOfItsWholeSeconds() throws Exception {
        Jobs.video("DCIM/long.mp4", 7, 64, 48, false);
        Jobs.video("DCIM/short.mp4", 1, 64, 48, false);
        VideoSplitterActivity tool = Jobs.tool("Split Video", VideoSplitterActivity.class);
        // Fewer whole seconds than parts: nothing starts, and no dialog is left blocking the screen.
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "short.mp4");
        Jobs.click(tool, R.id.card_split_videos);
        // Either no dialog was ever shown or it has been closed, so nothing blocks the next pick.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "long.mp4");
        ((Spinner) tool.findViewById(R.id.sp_parts)).setSelection(1);
        Jobs.click(tool, R.id.card_split_videos);
        Jobs.opensLibrary(tool, true);

        // 7 s in 3 parts: 00:00:02 each, so 2 + 2 + 2 + 1.
        String prefix = Jobs.outputs("Videos", "split_", false).getName().replaceAll("\\d+\\.mp4$", "");
        long[] lengths = {2000, 2000, 2000, 1000};
        for (int part = 1; part <= lengths.length; part++) {
            File file = Jobs.storage("DubApp/Videos/" + prefix + part + ".mp4");
            assertEquals(file.getName(), lengths[part - 1], Jobs.probe(file).durationMs, 150);
        }
        // Seven seconds cut as 2 + 2 + 2 + 1 needs four parts, so a fifth must not exist.
        assertTrue(!Jobs.storage("DubApp/Videos/" + prefix + "5.mp4").exists());
    }
}
