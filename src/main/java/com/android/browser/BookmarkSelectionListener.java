package com.android.browser;

import android.database.Cursor;

final class BookmarkSelectionListener implements
        SelectionCallback {

    private FolderPickerController target;

    /**
     * The byte parameter is ignored; it only selects this constructor.
     */
    BookmarkSelectionListener(FolderPickerController target, byte unused) {
        this(target);
    }

    private BookmarkSelectionListener(FolderPickerController target) {
        this.target = target;
    }

    @Override
    public final boolean onItemsPicked(String... itemToMove) {
        this.target.pickItems(itemToMove);
        return true;
    }

    @Override
    public final boolean onCursorRow(Cursor cursor, boolean selected) {

        // Only rows that are not yet selected get picked. Rows already selected return false.
        if (!selected) {
            this.target.pickItem(BrowserBookmarksPage._getString(cursor));
            return true;
        }

        return false;
    }
}
