/*
 * Builds query results in memory from two parallel string-array resources and raw image resources
 * named site1, site2 and so on, with no database behind it. The write calls change nothing and
 * report null or 0.
 */
package com.android.ch.browser.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.android.browser.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The home page's navigation sites: content://com.android.ch.browser.site_navigation/websites/N
 * (N from 1 to 12), or all of them without N, with the columns title, url and thumbnail (PNG).
 */
public class SiteNavigationProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] titles = getContext().getResources().getStringArray(R.array.site_navigation_titles);
        String[] urls = getContext().getResources().getStringArray(R.array.site_navigation_urls);
        // With a projection, only the listed columns are filled, in its order, and names other
        // than the three known ones stay null.
        String[] columns = projection != null ? projection : new String[] { "title", "url", "thumbnail" };
        MatrixCursor cursor = new MatrixCursor(columns);
        int from = 1, to = titles.length;
        if (uri.getPathSegments().size() > 1) {
            // A trailing number picks one site: /websites/3 sets both from and to to 3, while a
            // segment that is not a number throws NumberFormatException.
            from = to = Integer.parseInt(uri.getLastPathSegment());
        }
        // The loop is clamped to 1 through titles.length, so an out-of-range number such as 0
        // yields an empty cursor instead of an error.
        for (int n = Math.max(1, from); n <= Math.min(titles.length, to); n++) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if ("title".equals(columns[i])) {
                    row[i] = titles[n - 1];
                } else if ("url".equals(columns[i])) {
                    // urls needs at least as many entries as titles, as both are read with the
                    // same index.
                    row[i] = urls[n - 1];
                } else if ("thumbnail".equals(columns[i])) {
                    row[i] = thumbnail(n);
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private byte[] thumbnail(int n) {
        // Site n's image is the raw resource named site followed by n, site3 for n 3, looked up in
        // the com.android.ch.browser package.
        int id = getContext().getResources().getIdentifier("site" + n, "raw", "com.android.ch.browser");
        try (InputStream in = getContext().getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int r; (r = in.read(buffer)) > 0;) {
                out.write(buffer, 0, r);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A read failure gives an empty thumbnail instead of failing the whole query.
            return new byte[0];
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
