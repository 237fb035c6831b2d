package com.android.browser;

import android.database.Cursor;

/**
 * Told what the user picked on the bookmarks page: the addresses of a whole folder, or one row.
 */
interface SelectionCallback {
    boolean onItemsChosen(String... urls);

    /** Returns false when the row is left to the page (a folder, which it opens). */
    boolean onCursorChosen(Cursor cursor, boolean isFolder);
}
