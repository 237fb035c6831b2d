package com.android.browser;

import android.content.Context;
import android.net.Uri;

/**
 * Where the bookmarks and the history are.
 */
class BookmarkUtils {
    static final Uri HISTORY_URI = Uri.parse("content://com.android.ch.chbrowser/history");

    static Uri getBookmarksUri(Context context) {
        return Uri.parse("content://com.android.ch.chbrowser/bookmarks");
    }
}
