package com.evrovan.gamecenter.download.interfaces;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's download provider (authority com.evrovan.gamecenter.downloads). It keeps one row per
 * download in SQLite and starts a DownloadWorker for every pending row that is not paused:
 * status 190 pending, 192 running, 193 paused, 200 done, 4xx/5xx failed. my_downloads and
 * all_downloads (with /# for one row) are the same table.
 */
public class DownloadProvider extends ContentProvider {
    static final Uri CONTENT_URI = Uri.parse("content://com.evrovan.gamecenter.downloads");
    private static final String TABLE = "downloads";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("com.evrovan.gamecenter.downloads", "my_downloads", 1);
        MATCHER.addURI("com.evrovan.gamecenter.downloads", "my_downloads/#", 2);
        MATCHER.addURI("com.evrovan.gamecenter.downloads", "all_downloads", 1);
        MATCHER.addURI("com.evrovan.gamecenter.downloads", "all_downloads/#", 2);
    }

    private SQLiteOpenHelper dbHelper;
    private DownloadSystem system;
    private final Set<Long> running = new HashSet<Long>();

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        system = new AndroidDownloadSystem(getContext());
        // Rows left running or pending by an earlier process start again.
        schedule();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == 2 ? "vnd.android.cursor.item/download"
                : "vnd.android.cursor.dir/download";
    }

    private static String whereWithId(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        if (match == 1) {
            return selection;
        }
        String idClause = "_id = ?";
        return selection == null || selection.length() == 0 ? idClause
                : idClause + " AND (" + selection + ")";
    }

    /** The arguments for whereWithId's selection: a row's id goes first. */
    private static String[] argsWithId(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != 2) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection,
                whereWithId(uri, selection), argsWithId(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        ContentValues row = new ContentValues(values);
        long now = system.currentTimeMillis();
        row.put("lastmod", now);
        long id = dbHelper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        changed();
        return ContentUris.withAppendedId(DownloadContract.myDownloadsUri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        if (!row.containsKey("lastmod")) {
            row.put("lastmod", system.currentTimeMillis());
        }
        int count = dbHelper.getWritableDatabase().update(TABLE, row,
                whereWithId(uri, selection), argsWithId(uri, selectionArgs));
        if (count > 0) {
            changed();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, whereWithId(uri, selection),
                argsWithId(uri, selectionArgs));
        if (count > 0) {
            changed();
        }
        return count;
    }

    private void changed() {
        schedule();
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
    }

    /**
     * Marks paused rows that no worker runs as paused and starts a worker for each pending one.
     */
    private synchronized void schedule() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"_id", "control"},
                "deleted != 1 AND status IN (190, 192)", null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (running.contains(id)) {
                    continue;
                }
                if (cursor.getInt(1) == 1) {
                    ContentValues values = new ContentValues();
                    values.put("status", 193);
                    db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)});
                } else {
                    running.add(id);
                    system.startThread(new DownloadWorkerThread(new DownloadWorker(getContext(),
                            system, this, id)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** Called by a worker when it stops; a row resumed meanwhile is started again. */
    void workerFinished(long id) {
        synchronized (this) {
            running.remove(id);
        }
        changed();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " uri TEXT, title TEXT, description TEXT, thumbnail TEXT, package TEXT,"
                    + " docid TEXT, version TEXT, mimetype TEXT, owner TEXT,"
                    + " visibility INTEGER DEFAULT 1, destination INTEGER DEFAULT 0, hint TEXT,"
                    + " _data TEXT, status INTEGER DEFAULT 190, control INTEGER DEFAULT 0,"
                    + " no_integrity INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0,"
                    + " total_bytes INTEGER DEFAULT -1, current_bytes INTEGER DEFAULT 0,"
                    + " lastmod INTEGER, begin_bytes INTEGER DEFAULT 0,"
                    + " begin_modified_timestamp INTEGER DEFAULT 0,"
                    + " update_modified_timestamp INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
