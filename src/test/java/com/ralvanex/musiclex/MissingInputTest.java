/*
 * Checks that each media tool, when its action button is tapped without the input it needs, shows
 * a toast naming what is missing and stays open. setUp gives the phone one video and one audio so
 * the pickers have rows. The first test opens each tool with nothing picked. The second picks a
 * single file, so the tool passes its empty check and fails the next one: a second file, an audio,
 * or text.
 */
package com.ralvanex.musiclex;

import android.app.Activity;

import com.ralvanex.musiclex.ui.AudioExtractActivity;
import com.ralvanex.musiclex.ui.AudioMergeActivity;
import com.ralvanex.musiclex.ui.AudioVideoMergeActivity;
import com.ralvanex.musiclex.ui.MovieMakerActivity;
import com.ralvanex.musiclex.ui.TextOnVideoActivity;
import com.ralvanex.musiclex.ui.VideoMergerActivity;
import com.ralvanex.musiclex.ui.VideoResizeActivity;
import com.ralvanex.musiclex.ui.VideoSplitterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Each tool refuses to run ffmpeg without its input, and says what is missing. */
@RunWith(RobolectricTestRunner.class)
public class MissingInputTest {

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        Jobs.video("DCIM/clip.mp4", 1, 160, 120, true);
        Jobs.audio("Music/a.mp3", 1);
    }

    /**
     * A refusal is the expected latest toast plus isFinishing still false, so a tool that went
     * ahead and finished itself fails the second assert.
     */
    private static void refuses(Activity tool, int button, String toast) {
        Jobs.click(tool, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(tool.isFinishing());
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist before any
     * button is clicked.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the tool and picks the one named file with its select button. */
    private static <T extends Activity> T picked(Class<T> type, int select, String name) {
        T tool = open(type);
        Jobs.click(tool, select);
        Jobs.pick(tool, name);
        return tool;
    }

    @Test
    public void withNothingPicked() {
        refuses(open(MovieMakerActivity.class), R.id.card_create_movie, "Please select images first");
        refuses(open(VideoResizeActivity.class), R.id.card_resize_video, "Please select video first");
        refuses(open(AudioVideoMergeActivity.class), R.id.card_merge_audio_video, "Please select video first");
        refuses(open(AudioExtractActivity.class), R.id.card_extract_audio, "Please select video first");
        refuses(open(AudioMergeActivity.class), R.id.card_merge_audios, "Please select audios first");
        refuses(open(VideoMergerActivity.class), R.id.card_merge_videos, "Please select videos first");
        refuses(open(TextOnVideoActivity.class), R.id.card_create_video, "Please select videos first");
        refuses(open(VideoSplitterActivity.class), R.id.card_split_videos, "Please select videos first");
    }

    @Test
    public void withTooLittlePicked() {
        // One audio gets past the empty check but is below the two a merge needs, so the count
        // message is expected instead.
        refuses(picked(AudioMergeActivity.class, R.id.card_select_audio, "a.mp3"),
                R.id.card_merge_audios, "Please select 2 or more audios for merge");
        refuses(picked(VideoMergerActivity.class, R.id.card_select_video, "clip.mp4"),
                R.id.card_merge_videos, "Please select 2 or more videos for merge");
        // With a video picked, these two tools report the next missing input instead: an audio for
        // the merge, and typed text for the text tool.
        refuses(picked(AudioVideoMergeActivity.class, R.id.card_select_video, "clip.mp4"),
                R.id.card_merge_audio_video, "Please select audio");
        refuses(picked(TextOnVideoActivity.class, R.id.card_select_video, "clip.mp4"),
                R.id.card_create_video, "Please enter some text");
    }
}
