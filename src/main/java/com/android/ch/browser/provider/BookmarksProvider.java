/*
 * Serves two SQLite tables of one database through the ContentProvider calls: each call takes its
 * table from the first path segment and, when a second segment is present, limits the rows to that
 * _id. query, insert, update and delete share the helpers table, where and args, and each write
 * notifies observers of the given uri. The accounts path is answered from memory with one row.
 */
package com.android.ch.browser.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The bookmarks and the history, at content://com.android.ch.chbrowser/bookmarks and /history,
 * and the one local account at /accounts. A bookmark row is a page or, with folder = 1, a folder;
 * parent is the id of its folder, 1 being the root folder "Bookmarks".
 */
public class BookmarksProvider extends ContentProvider {
    public static final long ROOT_FOLDER = 1;
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade: the schema and root folder are made only when the
        // database file is first created.
        helper = new SQLiteOpenHelper(getContext(), "browser.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, title TEXT,"
                        + " favicon BLOB, thumbnail BLOB, touch_icon BLOB, folder INTEGER NOT NULL DEFAULT 0,"
                        + " parent INTEGER, position INTEGER NOT NULL DEFAULT 0, created INTEGER)");
                ContentValues root = new ContentValues();
                // The root folder is inserted with the fixed id ROOT_FOLDER so other rows can name
                // it as their parent.
                root.put("_id", ROOT_FOLDER);
                root.put("title", "Bookmarks");
                root.put("folder", 1);
                root.put("parent", 0);
                db.insert("bookmarks", null, root);
                // url is UNIQUE, so inserting a page already in history fails instead of adding a
                // second row, and SQLiteDatabase.insert then returns -1.
                db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, title TEXT,"
                        + " visits INTEGER NOT NULL DEFAULT 0, created INTEGER, date INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!"bookmarks".equals(table) && !"history".equals(table)) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return table;
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // With an id segment, /bookmarks/7 plus selection folder = 1 becomes "_id = ? AND (folder
        // = 1)"; the brackets keep an OR in the caller's clause from escaping the id test.
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The id goes first to match the leading _id placeholder; /bookmarks/7 with args {"x"}
        // gives {"7", "x"}.
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = uri.getLastPathSegment();
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("accounts".equals(uri.getPathSegments().get(0))) {
            MatrixCursor accounts = new MatrixCursor(new String[] { "account_name", "account_type" });
            // Projection, selection and sort order are ignored here; the name and type are both
            // null.
            accounts.addRow(new Object[] { null, null });
            return accounts;
        }
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to the request uri so the notifyChange calls in the write methods can
        // reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row's id is appended to the uri, so id 12 on /bookmarks gives /bookmarks/12.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
