/*
 * Tests the Extract Audio tool end to end. A 3-second clip with a sine tone is made under DCIM,
 * picked through the tool opened from Home, and extracted. The screen must then finish by opening
 * the library on its audio tab.
 */
package com.ralvanex.musiclex;

import com.ralvanex.musiclex.ui.AudioExtractActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import phone.Phone;
import phone.Probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioExtractTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void thePickedVideosSoundBecomesAnMp3InAudios() throws Exception {
        Jobs.video("DCIM/clip.mp4", 3, 320, 240, true);
        AudioExtractActivity tool = Jobs.tool("Extract Audio", AudioExtractActivity.class);
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "clip.mp4");
        Jobs.click(tool, R.id.card_extract_audio);
        Jobs.opensLibrary(tool, false);

        // output fails the test if more than one file in DubApp/Audios starts with extracted_.
        File output = Jobs.output("Audios", "extracted_");
        assertTrue(output.getName().endsWith(".mp3"));
        Probe mp3 = Jobs.probe(output);
        assertTrue(mp3.hasAudio);
        assertFalse(mp3.hasVideo);
        // The length must be within 150 ms of the 3-second source clip.
        assertEquals(3000, mp3.durationMs, 150);
    }
}
