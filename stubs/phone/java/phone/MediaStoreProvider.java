// The phone's part under Robolectric (a device stand-in): the media store, the provider of the
// authority "media" that a phone keeps of the media files on its storage. It answers query,
// delete, getType and openFile for content://media/external|internal/audio|video|images/media and
// their /ID rows from the files on external storage (internal storage holds none here), running
// the caller's projection, selection, arguments and sort order in SQLite. As on a phone, a cursor
// it returns is told of changes under the queried Uri, delete tells of one, and requery reads the
// store again. Each file it lists is also made known to Robolectric's MediaPlayer and
// MediaMetadataRetriever, as a phone's media framework would read it from the file.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Builds its rows from the files found under external storage, in a fresh in-memory SQLite table
 * for each query, while each path keeps the id it got when first listed.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final Map<String, List<String>> EXTENSIONS = new HashMap<>();

    static {
        EXTENSIONS.put("audio", Arrays.asList("mp3", "wav", "m4a", "aac", "ogg", "amr"));
        EXTENSIONS.put("video", Arrays.asList("mp4", "3gp", "mkv", "webm"));
        EXTENSIONS.put("images", Arrays.asList("jpg", "jpeg", "png"));
    }

    private static final String COLUMNS = "_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, "
            + "_display_name TEXT, artist TEXT, album TEXT, is_ringtone INTEGER, is_alarm INTEGER, "
            + "is_notification INTEGER, is_music INTEGER, duration INTEGER, title_key TEXT, mime_type TEXT";

    private final Map<String, Long> ids = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    private long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            // Ids are handed out in the order paths are first listed, so the first file gets 1 and
            // the next 2, and deleting a row never frees its id.
            id = (long) ids.size() + 1;
            ids.put(path, id);
        }
        return id;
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    private void collect(File dir, List<String> extensions, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, extensions, out);
            } else if (extensions.contains(extension(file)) && !deleted.contains(file.getPath())) {
                out.add(file);
            }
        }
    }

    /** The table of one volume and kind of media, in a new in-memory database. */
    private SQLiteDatabase table(String volume, String kind) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (" + COLUMNS + ")");
        List<File> files = new ArrayList<>();
        // Only the external volume and the three known kinds have files, so an internal Uri or any
        // other kind gives an empty table.
        if (volume.equals("external") && EXTENSIONS.containsKey(kind)) {
            collect(Environment.getExternalStorageDirectory(), EXTENSIONS.get(kind), files);
        }
        for (File file : files) {
            String name = file.getName();
            String title = name.substring(0, name.lastIndexOf('.'));
            String folder = file.getParentFile().getName();
            ContentValues row = new ContentValues();
            row.put("_id", idOf(file.getPath()));
            row.put("_data", file.getPath());
            row.put("title", title);
            row.put("_display_name", name);
            // Every row gets the artist "<unknown>" and its folder's name as album, whatever tags
            // the file holds.
            row.put("artist", "<unknown>");
            row.put("album", folder);
            row.put("is_ringtone", folder.equals(Environment.DIRECTORY_RINGTONES) ? 1 : 0);
            row.put("is_alarm", folder.equals(Environment.DIRECTORY_ALARMS) ? 1 : 0);
            row.put("is_notification", folder.equals(Environment.DIRECTORY_NOTIFICATIONS) ? 1 : 0);
            row.put("is_music", folder.equals(Environment.DIRECTORY_RINGTONES)
                    || folder.equals(Environment.DIRECTORY_ALARMS)
                    || folder.equals(Environment.DIRECTORY_NOTIFICATIONS) ? 0 : 1);
            row.put("title_key", title.toLowerCase(Locale.US));
            row.put("mime_type", (kind.equals("images") ? "image/" : kind + "/") + extension(file));
            // Images get no duration, so that column stays null for them.
            if (!kind.equals("images")) {
                row.put("duration", register(file));
            }
            db.insert("files", null, row);
        }
        return db;
    }

    /** Tells Robolectric's media classes what the file holds; returns its length in ms. */
    private static long register(File file) {
        Probe probe = Probe.of(file);
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(probe.durationMs));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO,
                probe.hasAudio ? "yes" : null);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO,
                probe.hasVideo ? "yes" : null);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                String.valueOf(probe.width));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                String.valueOf(probe.height));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo((int) probe.durationMs, 0));
        return probe.durationMs;
    }

    /** A projection entry in double quotes is a literal, named by itself, quotes included. */
    private static String[] columns(String[] projection) {
        if (projection == null) return null;
        String[] columns = new String[projection.length];
        for (int i = 0; i < projection.length; i++) {
            String column = projection[i];
            columns[i] = column.startsWith("\"")
                    ? "'" + column.substring(1, column.length() - 1).replace("'", "''") + "' AS \""
                      + column.replace("\"", "\"\"") + "\""
                    : column;
        }
        return columns;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = new StoreCursor(() -> rows(uri, projection, selection, selectionArgs, sortOrder));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private Cursor rows(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<String> segments = uri.getPathSegments();
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
        if (segments.size() > 3) {
            // An id Uri narrows the caller's selection, so .../audio/media/3 with "is_music = 1"
            // runs "(is_music = 1) AND _id = ?" with "3" added after the caller's arguments.
            selection = selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
            args.add(segments.get(3));
        }
        SQLiteDatabase db = table(segments.get(0), segments.get(1));
        Cursor cursor = db.query("files", columns(projection), selection,
                args.toArray(new String[0]), null, null, sortOrder);
        // Rows are copied out so that the database can be closed before the cursor is returned.
        MatrixCursor copy = new MatrixCursor(cursor.getColumnNames());
        while (cursor.moveToNext()) {
            Object[] row = new Object[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i) : cursor.getString(i);
            }
            copy.addRow(row);
        }
        cursor.close();
        db.close();
        return copy;
    }

    /** A column of the Uri's row, or null when the store has no such row. */
    private String valueOf(Uri uri, String column) {
        Cursor cursor = rows(uri, new String[]{column}, null, null, null);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    /** As on a phone, a listed row stays until it is deleted, even if its file was removed first. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        long id = ContentUris.parseId(uri);
        for (Map.Entry<String, Long> row : ids.entrySet()) {
            // The selection is ignored and only the path is marked, leaving its file on storage,
            // so a second delete of the same id returns 0.
            if (row.getValue() == id && deleted.add(row.getKey())) {
                getContext().getContentResolver().notifyChange(uri, null);
                return 1;
            }
        }
        return 0;
    }

    /** A query's rows, which requery reads again from the store. */
    private static class StoreCursor extends AbstractCursor {
        private final Supplier<Cursor> read;
        private Cursor rows;

        StoreCursor(Supplier<Cursor> read) {
            this.read = read;
            rows = read.get();
        }

        @Override
        public boolean requery() {
            rows = read.get();
            // Resets the position to before the first row, since the rows read again may differ in
            // number.
            mPos = -1;
            return super.requery();
        }

        @Override
        public boolean onMove(int oldPosition, int newPosition) {
            return rows.moveToPosition(newPosition);
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public String[] getColumnNames() {
            return rows.getColumnNames();
        }

        @Override
        public int getType(int column) {
            return rows.getType(column);
        }

        @Override
        public String getString(int column) {
            return rows.getString(column);
        }

        @Override
        public short getShort(int column) {
            return rows.getShort(column);
        }

        @Override
        public int getInt(int column) {
            return rows.getInt(column);
        }

        @Override
        public long getLong(int column) {
            return rows.getLong(column);
        }

        @Override
        public float getFloat(int column) {
            return rows.getFloat(column);
        }

        @Override
        public double getDouble(int column) {
            return rows.getDouble(column);
        }

        @Override
        public boolean isNull(int column) {
            return rows.isNull(column);
        }
    }

    @Override
    public String getType(Uri uri) {
        return valueOf(uri, "mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = valueOf(uri, "_data");
        if (path == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert adds nothing and returns null, and update changes nothing, unlike a phone's media
        // store, which stores both.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
