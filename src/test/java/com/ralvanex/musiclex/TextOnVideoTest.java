/*
 * Checks that the text tool burns typed text into a 320×240 one-second clip at the chosen corner
 * or the centre. write drives one run: pick the clip, type HELLO, choose the position, tap the
 * colour and text controls and the border box, create, then wait for the library. It also checks
 * that the output keeps its sound and length. The tests compare regions of the output with the
 * source clip through Jobs.difference, expecting a large change where the text belongs and almost
 * none elsewhere.
 */
package com.ralvanex.musiclex;

import android.widget.EditText;

import com.ralvanex.musiclex.ui.TextOnVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: the typed text is burnt into the video at the checked position. */
@RunWith(RobolectricTestRunner.class)
public class TextOnVideoTest {

    /**
     * The untouched source that every output is compared against.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        clip = Jobs.video("DCIM/clip.mp4", 1, 320, 240, true);
    }

    /** Writes the text at the position whose radio button is given; returns the new video. */
    private static File write(int radio) throws Exception {
        TextOnVideoActivity tool = Jobs.tool("Text on Video", TextOnVideoActivity.class);
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "clip.mp4");
        ((EditText) tool.findViewById(R.id.et_text)).setText("HELLO");
        tool.findViewById(radio).performClick();
        Jobs.click(tool, R.id.img_color);
        Jobs.click(tool, R.id.img_text);
        tool.findViewById(R.id.chk_border).performClick();
        Jobs.click(tool, R.id.card_create_video);
        Jobs.opensLibrary(tool, true);
        File output = Jobs.output("Videos", "merged_");
        assertTrue(Jobs.probe(output).hasAudio);
        assertEquals(1000, Jobs.probe(output).durationMs, 150);
        return output;
    }

    @Test
    public void theTextIsDrawnInTheTopLeftCornerOnly() throws Exception {
        File output = write(R.id.radio_top_left);
        // The 120×60 box at 0,0 is the top-left corner. The box at 200,180 ends at 320,240, the
        // bottom-right corner, and must stay nearly equal to the source.
        assertTrue(Jobs.difference(clip, output, 0, 0, 120, 60) > 5);
        assertTrue(Jobs.difference(clip, output, 200, 180, 120, 60) < 3);
    }

    /** The bottom right corner and the centred position, whose expression has a space in it. */
    @Test
    public void theOtherPositionsPlaceTheTextWhereTheirLabelsSay() throws Exception {
        File bottomRight = write(R.id.radio_bottom_right);
        assertTrue(Jobs.difference(clip, bottomRight, 200, 180, 120, 60) > 5);
        assertTrue(Jobs.difference(clip, bottomRight, 0, 0, 120, 60) < 3);
        // Deleted so that only the centred run's output carries the merged_ prefix when write
        // looks for it.
        bottomRight.delete();

        File centre = write(R.id.radio_center_align);
        assertTrue(Jobs.difference(clip, centre, 100, 60, 120, 40) > 5);
        // The full-width strip from y 180 to 240 is the bottom quarter, where centred text must
        // leave the clip unchanged.
        assertTrue(Jobs.difference(clip, centre, 0, 180, 320, 60) < 3);
    }
}
