/*
 * Drives three Home tools through their pickers with media made by ffmpeg, waits for each tool to
 * finish into the library, and probes the single output in DubApp's Audios or Videos folder. The
 * Merge Audio Video case also walks the audio request through the select screen and the cutter's
 * editor, passing each result back by hand.
 */
package com.ralvanex.musiclex;

import android.support.v7.widget.RecyclerView;

import com.ralvanex.musiclex.ui.AudioEditTrimActivity;
import com.ralvanex.musiclex.ui.AudioMergeActivity;
import com.ralvanex.musiclex.ui.AudioSelectActivity;
import com.ralvanex.musiclex.ui.AudioVideoMergeActivity;
import com.ralvanex.musiclex.ui.MovieMakerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import phone.Phone;
import phone.Probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 7 and 9: create a movie, merge audio into video, merge audios. */
@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void mergeAudiosJoinsThePickedAudiosLeftAfterARowIsRemoved() throws Exception {
        // Lengths of 2, 3 and 1 seconds, so the expected total shows which rows survived.
        Jobs.audio("Music/a.mp3", 2);
        Jobs.audio("Music/b.wav", 3);
        Jobs.audio("Music/c.mp3", 1);
        AudioMergeActivity tool = Jobs.tool("Merge Audios", AudioMergeActivity.class);
        Jobs.click(tool, R.id.card_select_audio);
        Jobs.pick(tool, "a.mp3", "b.wav", "c.mp3");
        // The rows exist as child views only after a layout pass.
        Jobs.layout(tool);
        RecyclerView rows = tool.findViewById(R.id.rv_audios);
        // Removing the third row drops c.mp3, which leaves a.mp3 and b.wav: 2 + 3 = 5 seconds, or
        // 5000 ms.
        rows.getChildAt(2).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        Jobs.click(tool, R.id.card_merge_audios);
        Jobs.opensLibrary(tool, false);

        Probe merged = Jobs.probe(Jobs.output("Audios", "merged_"));
        assertTrue(Jobs.output("Audios", "merged_").getName().endsWith(".mp3"));
        assertEquals(5000, merged.durationMs, 200);
    }

    @Test
    public void movieMakerShowsEachImageTwoSecondsWithThePickedAudio() throws Exception {
        Jobs.image("Pictures/wide.jpg", 320, 240);
        Jobs.image("Pictures/tall.png", 200, 400);
        Jobs.audio("Music/song.mp3", 6);
        MovieMakerActivity tool = Jobs.tool("Create Movie", MovieMakerActivity.class);
        Jobs.click(tool, R.id.card_select_photo);
        Jobs.pick(tool, "wide.jpg", "tall.png");
        Jobs.click(tool, R.id.card_select_audio);
        Jobs.pick(tool, "song.mp3");
        Jobs.click(tool, R.id.card_create_movie);
        Jobs.opensLibrary(tool, true);

        Probe movie = Jobs.probe(Jobs.output("Videos", "movie_"));
        // Two images at two seconds each give 4000 ms; the 6-second song does not make the movie
        // longer.
        assertEquals(4000, movie.durationMs, 200);
        assertTrue(movie.hasVideo);
        assertTrue(movie.hasAudio);
    }

    /** The audio is cut with the mp3 cutter's editor, which hands it back through the temp folder. */
    @Test
    public void mergeAudioVideoGivesThePickedVideoTheCutAudio() throws Exception {
        // The clip is silent, so any audio in the result must come from the cut song.
        Jobs.video("DCIM/silent.mp4", 4, 320, 240, false);
        Jobs.audio("Music/song.mp3", 6);
        AudioVideoMergeActivity tool = Jobs.tool("Merge Audio Video", AudioVideoMergeActivity.class);
        Jobs.click(tool, R.id.card_select_video);
        Jobs.pick(tool, "silent.mp4");

        Jobs.click(tool, R.id.card_select_trim_audio);
        // The tool's request for trimmed audio opens the select screen directly with that intent.
        ShadowActivity.IntentForResult request = shadowOf(tool).getNextStartedActivityForResult();
        AudioSelectActivity select = Robolectric.buildActivity(AudioSelectActivity.class, request.intent).setup().get();
        AudioEditTrimActivity editor = Mp3CutterTest.edit(select, 0, "0", "2");
        Jobs.waitUntil(editor::isFinishing);
        // peek leaves the editor request in place; the editor's result code and data go back to
        // the select screen as its answer.
        shadowOf(select).receiveResult(shadowOf(select).peekNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(select.isFinishing());
        // The select screen's result is then delivered to the tool under the tool's own request
        // intent.
        shadowOf(tool).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Jobs.idle();

        Jobs.click(tool, R.id.card_merge_audio_video);
        Jobs.opensLibrary(tool, true);
        Probe merged = Jobs.probe(Jobs.output("Videos", "merged_"));
        assertTrue(merged.hasVideo);
        assertTrue(merged.hasAudio);
        // The expected 2000 ms follows the 2-second cut, not the 4-second video.
        assertEquals(2000, merged.durationMs, 200);
    }
}
