/*
 * Forwards bookmark picks to a FolderPickerView. A group of chosen items opens all of their urls,
 * and a single unselected cursor row opens that row's url.
 */
package com.android.browser;

import android.database.Cursor;

final class BookmarkSelectionListener implements
        SelectionCallback {

    private FolderPickerView target;

    BookmarkSelectionListener(FolderPickerView target, byte unused) {
        this(target);
    }

    private BookmarkSelectionListener(FolderPickerView target) {
        this.target = target;
    }

    @Override
    public final boolean onItemsChosen(String... itemToMove) {
        this.target.openUrls(itemToMove);
        return true;
    }

    @Override
    public final boolean onCursorChosen(Cursor cursor, boolean selected) {

        // A row passed with selected set to true opens nothing and returns false.
        if (!selected) {
            this.target.openUrl(BrowserBookmarksPage.getBookmarkUrl(cursor));
            return true;
        }

        return false;
    }
}
