/*
 * Queries the media store's external and internal audio tables with one shared selection and
 * merges them, external rows first, into a single cursor listed with artist, album and title. From
 * a row the user can open the trim editor, delete the file, make it the default ringtone or
 * notification, or pick a contact. The adapter's cursor is the shared state: every row action
 * reads the row where that cursor is currently positioned. Typing in the search box rebuilds the
 * cursor through refreshCursor, which swaps it into the adapter. onCreate first checks external
 * storage and, unless it is mounted read-write, shows a dialog that closes the screen instead of
 * building the list.
 */
package com.ralvanex.musiclex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvanex.musiclex.R;
import com.ralvanex.musiclex.tools.format.FormatRegistry;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the audio files of internal and external storage in one MergeCursor,
 * with a search filter and a context menu to edit, delete or set a file
 * as the default sound.
 */
public class AudioSelectActivity
    extends ListActivity implements TextWatcher {
    private TextView searchFilter;
    /**
     * Adapter binding the merged cursor to list rows; refreshCursor replaces its cursor, and each
     * row action reads from it.
     */
    private SimpleCursorAdapter sca;
    /**
     * True only when the launching intent's action is GET_CONTENT; stays false for a null action
     * and is passed to the editor as an extra.
     */
    private boolean fromGetContent;
    /**
     * When true the selection matches every path instead of the supported extensions; onCreate
     * sets it to false.
     */
    private boolean searchAllFiles;
    private AdView adView;
    /**
     * Read from the launching intent's "Mp3 Cutter" extra; passed on to the editor and used in
     * onActivityResult to choose between opening the library and returning the editor's result.
     */
    private boolean mp3CutterMode = false;
    /**
     * The last entry is the quoted content URI of the table, so each row carries its source URI as
     * an extra column; getSelectedUri and deleteFile look that column up by the same quoted text.
     */
    private static final String[] internalProjection = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"" };
    /**
     * Matches internalProjection except for the name of the last column, which is why URI lookups
     * try the internal name and then fall back to the external one.
     */
    private static final String[] externalProjection = new String[] {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC,
            "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"" };

    /**
     * Both query helpers take the same selection and arguments and sort by the default order, so
     * each half of the merged cursor is sorted separately rather than as one list.
     */
    private Cursor queryInternal(String selection, String[] selectionArgs) {
        return this.getContentResolver().query(
            MediaStore.Audio.Media.INTERNAL_CONTENT_URI, internalProjection,
            selection, selectionArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    private Cursor queryExternal(String selection, String[] selectionArgs) {
        return this.getContentResolver().query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, externalProjection,
            selection, selectionArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    /**
     * Joins the row's source-table URI column with its _ID, e.g. a table URI ".../audio/media" and
     * id 42 give ".../audio/media/42".
     */
    private Uri getSelectedUri() {
        Cursor c = sca.getCursor();
        // A result of -1 means the current row came from the external cursor, whose column has the
        // other name.
        int uri_col = c.getColumnIndex("\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");
        if (uri_col == -1) {
            uri_col = c.getColumnIndex(
                "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
        }
        String selectedFileUri = c.getString(uri_col);
        String selectedFileId = c.getString(c.getColumnIndexOrThrow(
            MediaStore.Audio.Media._ID));
        return Uri.parse(selectedFileUri + "/" + selectedFileId);
    }

    /**
     * Rows with a non-zero IS_RINGTONE become the default ringtone; any other row becomes the
     * default notification. The context menu offers this action only for ringtone or notification
     * rows.
     */
    private void setAsDefaultSound() {
        Cursor c = sca.getCursor();

        int toastResId;
        if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
            RingtoneManager.setActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE, getSelectedUri());
            toastResId = R.string.default_ringtone_success_message;
        } else {
            RingtoneManager.setActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_NOTIFICATION, getSelectedUri());
            toastResId = R.string.default_notification_success_message;
        }
        Toast.makeText(this, toastResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled and its only button finishes the activity, so every failure
     * shown here ends the screen.
     */
    private void showFailure(CharSequence failureMessage) {
        new AlertDialog.Builder(AudioSelectActivity.this)
            .setTitle(getResources().getText(R.string.alert_title_failure))
            .setMessage(failureMessage)
            .setPositiveButton(
                R.string.alert_ok_button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
            .setCancelable(false)
            .show();
    }

    /**
     * Picks the message by whether the row's artist equals the artist_name string, and the title
     * by the first true flag in order. Nothing is deleted unless the positive button is pressed.
     */
    private void confirmDelete() {
        Cursor c = sca.getCursor();

        CharSequence message;
        if (c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)).equals(
            getResources().getText(R.string.artist_name))) {
            message = getResources().getText(R.string.confirm_delete_ringdroid);
        } else {
            message = getResources().getText(R.string.confirm_delete_non_ringdroid);
        }

        CharSequence title;
        // The order matters: a row flagged as both ringtone and music gets the ringtone title.
        if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
            title = getResources().getText(R.string.delete_ringtone);
        } else if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_ALARM)) != 0) {
            title = getResources().getText(R.string.delete_alarm);
        } else if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
            title = getResources().getText(R.string.delete_notification);
        } else if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_MUSIC)) != 0) {
            title = getResources().getText(R.string.delete_music);
        } else {
            title = getResources().getText(R.string.delete_audio);
        }

        new AlertDialog.Builder(AudioSelectActivity.this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                R.string.delete_ok_button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteFile();
                    }
                })
                .setNegativeButton(
                R.string.delete_cancel_button,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
            .setCancelable(true)
            .show();
    }

    /**
     * Removes the file from disk, then, only if that worked, removes its media-store row by
     * content URI.
     */
    private void deleteFile() {
        // Works on the current row of the adapter cursor, the same row confirmDelete described.
        Cursor c = sca.getCursor();
        String url = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        int uri_col = c.getColumnIndex(
            "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"");
        if (uri_col == -1) {
            uri_col = c.getColumnIndex(
                "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"");
        }
        // A row without either URI column is not touched at all, and the failure dialog closes the
        // activity.
        if (uri_col == -1) {
            CharSequence errorMessage =
                getResources().getText(R.string.delete_failed);
            showFailure(errorMessage);
            return;
        }
        File f = new File(url);
        // The file goes first; if it cannot be deleted, the media-store row is kept and the
        // failure dialog closes the activity.
        boolean result = f.delete();

        if (!result) {
            CharSequence errorMessage =
                getResources().getText(R.string.delete_failed);
            showFailure(errorMessage);
            return;
        }

        // Same table-URI-plus-_ID form that getSelectedUri builds.
        String uriString = c.getString(uri_col) + "/" +
            c.getString(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media._ID));
        getContentResolver().delete(Uri.parse(uriString), null, null);
    }

    /**
     * Sends the row's file path (DATA column), not a content URI, as the intent data to
     * AudioEditTrimActivity. Request code 1 is the only one onActivityResult handles, and the two
     * extras carry the GET_CONTENT and cutter flags on.
     */
    private void openEditor() {
        Cursor c = sca.getCursor();
        String url = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(url));
            intent.putExtra("was_get_content_intent", fromGetContent);
            intent.putExtra("Mp3 Cutter", mp3CutterMode);
            ComponentName comp = new ComponentName(getPackageName(),
                AudioEditTrimActivity.class.getName());
            intent.setComponent(comp);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't start editor");
        }
    }

    /**
     * Rebuilds the merged cursor for the current search text. The old cursor stops being managed
     * before changeCursor closes it, so the activity's lifecycle no longer touches it.
     */
    private void refreshCursor() {
        try {
            String currentFilter = searchFilter.getText().toString();
            stopManagingCursor(sca.getCursor());
            sca.changeCursor(buildMergedCursor(currentFilter));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one selection and argument list and runs it on both tables. With a registry returning
     * "mp3" and "wav", the selection becomes "(((_data LIKE ?) OR (_data LIKE ?))) AND (_data NOT
     * LIKE ?)" with arguments "%.mp3", "%.wav", "%espeak-data/scratch%".
     */
    Cursor buildMergedCursor(String currentFilter) {
        try {

            String selection;
            ArrayList<String> selectionArgsList = new ArrayList<String>();

            if (searchAllFiles) {
                // Matches every path, so audio of any format is listed.
                selection = "(_DATA LIKE ?)";
                selectionArgsList.add("%");
            }
            else {
                String[] extensions = FormatRegistry.getSupportedExtensions();
                selection = "(";
                for (String ext : extensions) {
                    selectionArgsList.add("%." + ext);
                    // The selection is only "(" before the first term, so " OR " is skipped for it
                    // and added between later terms.
                    if (selection.length() > 1) selection = selection + " OR ";
                    selection = selection + "(" + MediaStore.Files.FileColumns.DATA + " LIKE ?)";
                }
                selection = selection + ")";
                selection = "(" + selection + ")" +
                            " AND (" + MediaStore.Files.FileColumns.DATA + " NOT LIKE ?)";
                // Argument order must match placeholder order: extension patterns, then this
                // exclusion, then the three filter patterns added below.
                selectionArgsList.add("%espeak-data/scratch%");
            }

            // A null or empty filter adds no clause, so onCreate's "" lists everything the base
            // selection allows.
            if (currentFilter != null && currentFilter.length() > 0) {
                String filterWildcard = "%" + currentFilter + "%";
                // The same "%text%" pattern is tried against title, artist and album, and a match
                // in any one keeps the row.
                selection = "(" + selection + " AND ((" + MediaStore.Audio.Media.TITLE +
                    " LIKE ?) OR (" + MediaStore.Audio.Media.ARTIST +
                    " LIKE ?) OR (" + MediaStore.Audio.Media.ALBUM +
                    " LIKE ?)))";
                selectionArgsList.add(filterWildcard);
                selectionArgsList.add(filterWildcard);
                selectionArgsList.add(filterWildcard);
            }

            String[] selectionArgs = selectionArgsList.toArray(new String[selectionArgsList.size()]);

            // Both tables get the same selection and arguments. The external cursor goes first in
            // the merge, so its rows are listed above the internal ones.
            Cursor externalCursor = queryExternal(selection, selectionArgs);
            Cursor internalCursor = queryInternal(selection, selectionArgs);

            MergeCursor mergeCursor = new MergeCursor(new Cursor[]{externalCursor, internalCursor});
            // Managed so the activity handles it along its lifecycle; refreshCursor undoes this
            // before replacing it.
            startManagingCursor(mergeCursor);

            return mergeCursor;
        }
        catch (Exception e) {
            // Any failure returns null, which leaves the adapter without a cursor.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every edit re-runs both queries synchronously on the UI thread.
     */
    @Override
    public void afterTextChanged(Editable s) {
        refreshCursor();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only request code 1, the editor, is handled; the contact picker's code 2 is ignored, as is
     * any result other than OK.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent dataIntent) {
        switch (requestCode) {
        case 1:
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            // In cutter mode the flow continues to the library screen. Otherwise the editor's
            // result intent is passed unchanged to whoever started this activity.
            if (mp3CutterMode) {
                Intent intent = new Intent(this, LibraryActivity.class);
                intent.putExtra("screen_name", false);
                startActivity(intent);
                this.finish();
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            } else {
                setResult(Activity.RESULT_OK, dataIntent);
                finish();
                overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Item ids 4 to 7 are the ones added in onCreateContextMenu, and each action works on the
     * adapter cursor's current row.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
            (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()){
            case 4:
                openEditor();
                return true;

            case 5:
                confirmDelete();
                return true;

            case 6:
                setAsDefaultSound();
                return true;

            case 7:
                return chooseContact(item);
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Starts an activity of another package by explicit class name with the row's content URI. A
     * launch failure is only logged, and the item is still reported as handled.
     */
    private boolean chooseContact(MenuItem item) {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT, getSelectedUri());
            intent.setClassName("com.ringdroid",
                    "com.ringdroid.ChooseContactActivity");
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Log.e("Ringdroid", "Couldn't open Choose Contact window");
        }
        return true;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        searchAllFiles = false;

        String sdcardState = Environment.getExternalStorageState();

        // Checked in order: read-only, shared, then any state other than mounted. Each case shows
        // the closing failure dialog and skips building the list.
        if (sdcardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            CharSequence errorMessage =
                getResources().getText(R.string.sdcard_readonly);
            showFailure(errorMessage);
        } else if (sdcardState.equals(Environment.MEDIA_SHARED)) {
            CharSequence errorMessage =
                getResources().getText(R.string.sdcard_shared);
            showFailure(errorMessage);
        } else if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            CharSequence errorMessage =
                getResources().getText(R.string.no_sdcard);
            showFailure(errorMessage);
        } else {
            // SD card exists
            Intent intent = getIntent();
            // fromGetContent keeps its default false when there is no intent or no action.
            if(intent != null) {
                if (intent.getAction() != null) {
                    fromGetContent = intent.getAction().equals(
                        Intent.ACTION_GET_CONTENT);
                }
                mp3CutterMode = intent.getBooleanExtra("Mp3 Cutter", false);
            }
            setContentView(R.layout.media_select);

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);


            try {
                // _ID is mapped to the options button only so the view binder is called for that
                // view; the other three columns fill text views.
                sca = new SimpleCursorAdapter(
                    this,
                    R.layout.media_select_row,
                    buildMergedCursor(""),
                    new String [] {MediaStore.Audio.Media.ARTIST,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media._ID},
                    new int [] {R.id.row_artist, R.id.row_album,
                            R.id.row_title, R.id.row_options_button},
                    SimpleCursorAdapter.FLAG_AUTO_REQUERY);
                setListAdapter(sca);
                getListView().setItemsCanFocus(true);
                getListView().setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView parent, View view,
                                                final int position, final long id) {
                            openEditor();
                        }
                    });

            } catch (SecurityException e) {
                // No permission to access the media
                Log.e("Ringdroid", e.toString());
            } catch (IllegalArgumentException e) {
                Log.e("Ringdroid", e.toString());
            }

            // Returning false leaves artist, album and title to the adapter's default text
            // binding. For the options button it attaches a click handler that opens the context
            // menu instead of showing the id.
            sca.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
                public boolean setViewValue(
                    View view,
                    Cursor cursor,
                    int columnIndex) {
                    if (view.getId() != R.id.row_options_button) {
                        return false;
                    }
                    ImageView theView = (ImageView) view;
                    theView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            openContextMenu(v);
                        }
                    });
                    return true;
                }
            });
            // Long presses and the options button's openContextMenu both end up in
            // onCreateContextMenu.
            registerForContextMenu(getListView());

            searchFilter = (TextView)findViewById(R.id.search_filter);
            // If the layout has no search_filter view, no filtering ever happens and refreshCursor
            // is never called.
            if (searchFilter != null)
                searchFilter.addTextChangedListener(this);
        }
    }


    /**
     * The header shows the current row's title, and edit and delete are always offered. Ringtone
     * rows add default-ringtone and contact, notification rows add default-notification, and other
     * rows get neither; IS_RINGTONE is checked first.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
        ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        Cursor c = sca.getCursor();
        menu.setHeaderTitle(c.getString(c.getColumnIndexOrThrow(
            MediaStore.Audio.Media.TITLE)));
        menu.add(0, 4, 0, R.string.context_menu_edit);
        menu.add(0, 5, 0, R.string.context_menu_delete);
        if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_RINGTONE)) != 0) {
            menu.add(0, 6, 0, R.string.context_menu_default_ringtone);
            menu.add(0, 7, 0, R.string.context_menu_contact);
        } else if (c.getInt(c.getColumnIndexOrThrow(
                MediaStore.Audio.Media.IS_NOTIFICATION)) != 0) {
            menu.add(0, 6, 0, R.string.context_menu_default_notification);
        }
    }

}
