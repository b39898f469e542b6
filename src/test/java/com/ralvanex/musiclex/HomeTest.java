/*
 * Opens Home and checks that its grid shows the ten tools in a fixed order with the right labels,
 * and that each card starts its own screen. It then taps the library card below the grid and
 * expects the library on its video tab.
 */
package com.ralvanex.musiclex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanex.musiclex.ui.AudioExtractActivity;
import com.ralvanex.musiclex.ui.AudioMergeActivity;
import com.ralvanex.musiclex.ui.AudioSelectActivity;
import com.ralvanex.musiclex.ui.AudioVideoMergeActivity;
import com.ralvanex.musiclex.ui.HomeActivity;
import com.ralvanex.musiclex.ui.LibraryActivity;
import com.ralvanex.musiclex.ui.MovieMakerActivity;
import com.ralvanex.musiclex.ui.TextOnVideoActivity;
import com.ralvanex.musiclex.ui.VideoMergerActivity;
import com.ralvanex.musiclex.ui.VideoResizeActivity;
import com.ralvanex.musiclex.ui.VideoSplitterActivity;
import com.vincent.filepicker.activity.VideoPickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Phone.setUp();
    }

    @Test
    public void eachToolOpensItsScreenAndTheCardOpensTheLibrary() {
        // A LinkedHashMap keeps insertion order, which must match the grid's card order because
        // cards are taken by index.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Create Movie", MovieMakerActivity.class);
        screens.put("Resize Video", VideoResizeActivity.class);
        // Trim Video starts the file picker's video screen itself rather than one of the app's
        // tool screens.
        screens.put("Trim Video", VideoPickActivity.class);
        screens.put("Mp3 Cutter", AudioSelectActivity.class);
        screens.put("Merge Audio Video", AudioVideoMergeActivity.class);
        screens.put("Extract Audio", AudioExtractActivity.class);
        screens.put("Merge Audios", AudioMergeActivity.class);
        screens.put("Join Videos", VideoMergerActivity.class);
        screens.put("Text on Video", TextOnVideoActivity.class);
        screens.put("Split Video", VideoSplitterActivity.class);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The 480 x 1600 layout makes all ten cards child views; a shorter screen could leave some
        // cards unbound.
        Jobs.layout(home);
        RecyclerView grid = home.findViewById(R.id.rv_homelist);
        assertEquals(10, grid.getChildCount());
        int i = 0;
        for (Map.Entry<String, Class<?>> tool : screens.entrySet()) {
            View card = grid.getChildAt(i++);
            assertEquals(tool.getKey(), ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
            card.performClick();
            // getNextStartedActivity takes each intent off the queue, so each click's start is
            // checked on its own.
            Intent started = shadowOf(home).getNextStartedActivity();
            // The label is the assertion message, naming the tool whose screen was wrong.
            assertEquals(tool.getKey(), tool.getValue().getName(), started.getComponent().getClassName());
        }

        // The grid's cards reuse the id ll_card_bg; the library card is the one below the grid.
        ViewGroup below = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(1);
        below.findViewById(R.id.ll_card_bg).performClick();
        Jobs.idle();
        Intent library = shadowOf(home).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
        // A true screen_name is what LibraryTest passes to open the library on its video tab.
        assertTrue(library.getBooleanExtra("screen_name", false));
    }
}
