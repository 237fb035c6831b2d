/*
 * Receives the item id of a folder picked through FolderSpinner.setSelection.
 */
package com.android.ch.browser.addbookmark;

public interface FolderSelectListener {
    void onFolderSelected(long id);
}
