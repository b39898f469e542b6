/*
 * Drives the Mp3 Cutter path from Home: the audio list read from the media store, its search
 * filter, the trim editor opened for a row, the result that opens the library, and the row context
 * menu. setUp places three audio files, so the unfiltered list has three rows. openCutter builds
 * the select screen from the intent Home started for a result, and edit does the same from a
 * tapped row to the editor, then presses Save. The first test hands the editor's result back to
 * the select screen with receiveResult.
 */
package com.ralvanex.musiclex;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.ralvanex.musiclex.ui.AudioEditTrimActivity;
import com.ralvanex.musiclex.ui.AudioSelectActivity;
import com.ralvanex.musiclex.ui.HomeActivity;
import com.ralvanex.musiclex.ui.LibraryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the mp3 cutter's list, its search, the editor, and the context menu. */
@RunWith(RobolectricTestRunner.class)
public class Mp3CutterTest {

    @Before
    public void setUp() throws Exception {
        Phone.setUp();
        Jobs.audio("Music/alpha.mp3", 4);
        Jobs.audio("Music/beta.wav", 4);
        Jobs.audio("Notifications/ding.mp3", 1);
    }

    /** Taps a row of the list as the phone does (the adapter moves its cursor to the row). */
    private static void tapRow(AudioSelectActivity select, int position) {
        ListView list = select.getListView();
        // The id passed is the adapter's own id for that row, so a listener that looks rows up by
        // id gets the row a real tap would give.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** Opens the editor on a row and saves the part between the given seconds. */
    static AudioEditTrimActivity edit(AudioSelectActivity select, int row, String start, String end) {
        tapRow(select, row);
        // peek leaves the request queued; the first test later takes it with
        // getNextStartedActivityForResult when it returns the editor's result.
        Intent intent = shadowOf(select).peekNextStartedActivityForResult().intent;
        // Built from the row's intent, so the editor gets whatever extras the select screen put on
        // it for that audio.
        AudioEditTrimActivity editor = Robolectric.buildActivity(AudioEditTrimActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_start)).setText(start);
        ((EditText) editor.findViewById(R.id.et_end)).setText(end);
        editor.findViewById(R.id.card_save).performClick();
        return editor;
    }

    private static AudioSelectActivity openCutter() {
        HomeActivity home = Jobs.home("Mp3 Cutter");
        // getNext removes the request from the queue as it reads it.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AudioSelectActivity.class, request.intent).setup().get();
    }

    @Test
    public void theCutPartOfTheSearchedAudioIsSavedInAudiosAndTheLibraryOpens() throws Exception {
        AudioSelectActivity select = openCutter();
        assertEquals(3, select.getListView().getCount());
        ((EditText) select.findViewById(R.id.search_filter)).setText("alp");
        // The count is read right after setText, so the filter must already have applied: "alp"
        // matches only alpha.
        assertEquals(1, select.getListView().getCount());

        // On the 4-second alpha, start 1 and end 3 give a cut of 3 − 1 = 2 s, checked below as
        // 2000 ms within 150 ms.
        AudioEditTrimActivity editor = edit(select, 0, "1", "3");
        // The test waits on isFinishing before it looks for the output file.
        Jobs.waitUntil(editor::isFinishing);
        assertEquals(AudioEditTrimActivity.RESULT_OK, shadowOf(editor).getResultCode());
        File cut = Jobs.output("Audios", "cut_");
        assertTrue(cut.getName().endsWith(".mp3"));
        assertEquals(2000, Jobs.probe(cut).durationMs, 150);

        // Passes the editor's code and data back as the result of the select screen's own request;
        // that result is what starts the library.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivityForResult().intent,
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Intent library = shadowOf(select).getNextStartedActivity();
        assertEquals(LibraryActivity.class.getName(), library.getComponent().getClassName());
        // The default given is true, so a missing screen_name extra also fails this check.
        assertFalse(library.getBooleanExtra("screen_name", true));
    }

    @Test
    public void theEditorRefusesAMissingOrReversedRange() {
        AudioSelectActivity select = openCutter();
        // An empty start and a start after the end must both leave their editor open.
        AudioEditTrimActivity missing = edit(select, 0, "", "2");
        AudioEditTrimActivity reversed = edit(select, 0, "3", "1");
        Jobs.idle();
        assertFalse(missing.isFinishing() || reversed.isFinishing());
        // Only the parent folder of this path is used; an empty listing means neither editor wrote
        // a cut.
        assertEquals(0, Jobs.storage("DubApp/Audios/x").getParentFile().list().length);
    }

    @Test
    public void theContextMenuDeletesTheFileAndRowAndSetsTheDefaultSound() {
        AudioSelectActivity select = openCutter();
        ListView list = select.getListView();
        int ding = -1, alpha = -1;
        // Rows are found by title because the list sets its own order, not the order of setUp.
        for (int i = 0; i < list.getCount(); i++) {
            Cursor row = (Cursor) list.getItemAtPosition(i);
            String title = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            if (title.equals("ding")) ding = i;
            if (title.equals("alpha")) alpha = i;
        }

        // Called for its effect: as tapRow notes, the adapter moves its cursor to the row, and the
        // context item then acts on that row.
        list.getAdapter().getItemId(ding);
        // The asserts after each call show what the screen's ids do: 6 sets the notification sound
        // to a media store audio URI, 5 asks to delete.
        select.onContextItemSelected(new RoboMenuItem(6));
        String sound = Settings.System.getString(select.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
        assertTrue(sound, sound.startsWith("content://media/external/audio/media/"));

        list.getAdapter().getItemId(alpha);
        select.onContextItemSelected(new RoboMenuItem(5));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Jobs.idle();
        assertFalse(Jobs.storage("Music/alpha.mp3").exists());
        // Three rows less the deleted alpha leave two; the media store query below must find no
        // alpha either.
        assertEquals(2, list.getCount());
        Cursor rows = select.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE}, "title = ?", new String[]{"alpha"}, null);
        assertEquals(0, rows.getCount());
    }
}
