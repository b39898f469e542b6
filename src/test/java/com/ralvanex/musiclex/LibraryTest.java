/*
 * Runs the library screen over two 1-second videos and one 1-second audio made in DubApp's Videos
 * and Audios folders. Each test opens one tab through the screen_name extra and checks the list,
 * opening and sharing through content Uris. It then rebuilds the tab's view to see the list filled
 * again, deletes rows through the confirm dialog until the empty state shows, and leaves the
 * screen.
 */
package com.ralvanex.musiclex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvanex.musiclex.ui.LibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private File first, second, audio;

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        // The library lists these folders, so setUp fixes the counts the tests expect: two videos
        // and one audio.
        first = Jobs.video("DubApp/Videos/a.mp4", 1, 160, 120, false);
        second = Jobs.video("DubApp/Videos/b.mp4", 1, 160, 120, false);
        audio = Jobs.audio("DubApp/Audios/c.mp3", 1);
    }

    private static LibraryActivity open(boolean videoTab) {
        Intent intent = new Intent().putExtra("screen_name", videoTab);
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, intent).setup().get();
        // The screen is laid out so each row is a child view the tests can click.
        Jobs.layout(library);
        return library;
    }

    private static void confirmDelete(LibraryActivity library, RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.img_delete).performClick();
        // The delete icon opens a confirm dialog, and the tests expect the file to be gone only
        // after its positive button is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A new layout makes the list's children match the removed row before the next row is
        // tapped.
        Jobs.layout(library);
    }

    /** Share hands on a content Uri that the receiving app may read; a file Uri would crash from Android 7. */
    private static void sharesAContentUri(LibraryActivity library, RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.img_share).performClick();
        // The started intent wraps the share intent in its EXTRA_INTENT extra.
        Intent share = shadowOf(library).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** The pager may destroy a tab's view and make it again while it keeps the fragment. */
    private static RecyclerView remadeList(LibraryActivity library, int listId) {
        for (Fragment page : library.getSupportFragmentManager().getFragments()) {
            if (page.getView() != null && page.getView().findViewById(listId) != null) {
                // Detaching and then attaching with commitNow destroys and recreates the
                // fragment's view at once, while the fragment object stays.
                library.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
                library.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            }
        }
        Jobs.layout(library);
        // The old list reference points at the destroyed view, so the caller must use this new
        // one.
        return library.findViewById(listId);
    }

    @Test
    public void videosAreListedOpenedAndDeletedUntilTheEmptyStateShows() {
        LibraryActivity library = open(true);
        // A true screen_name selects page 0, the video tab.
        assertEquals(0, ((ViewPager) library.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = library.findViewById(R.id.rv_video);
        assertEquals(2, list.getAdapter().getItemCount());

        list.getChildAt(0).performClick();
        Intent view = shadowOf(library).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        // The Uri must come from the app's own provider authority.
        assertEquals("com.ralvanex.musiclex.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        sharesAContentUri(library, list);
        list = remadeList(library, R.id.rv_video);
        // The rebuilt view must show both videos again rather than losing them with the old view.
        assertEquals(2, list.getAdapter().getItemCount());

        confirmDelete(library, list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Which file row 0 holds is not fixed, so only one of the two is required to be gone.
        assertFalse(first.exists() && second.exists());
        confirmDelete(library, list, 0);
        assertFalse(first.exists() || second.exists());
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_no_video).getVisibility());

        Jobs.click(library, R.id.btn_start_making);
        assertTrue(library.isFinishing());
    }

    @Test
    public void audioTabOpensWithScreenNameFalseAndListsTheAudios() {
        LibraryActivity library = open(false);
        // A false screen_name selects page 1, the audio tab.
        assertEquals(1, ((ViewPager) library.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = library.findViewById(R.id.rv_audios);
        assertEquals(1, list.getAdapter().getItemCount());
        sharesAContentUri(library, list);
        list = remadeList(library, R.id.rv_audios);
        assertEquals(1, list.getAdapter().getItemCount());
        confirmDelete(library, list, 0);
        assertFalse(audio.exists());
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_no_audio).getVisibility());

        // Selecting the home menu item, as the up arrow does, must finish the screen.
        library.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(library.isFinishing());
    }
}
