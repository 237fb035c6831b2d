/*
 * Selection callback that opens the chosen URLs in the picker view. A chosen folder cursor returns
 * false and opens nothing; a bookmark cursor opens its URL.
 */
package com.android.browser;

import android.database.Cursor;

class FolderPickerCallback implements SelectionCallback {

	private FolderPickerView target;
	
	FolderPickerCallback(FolderPickerView target){
		this.target = target;
	}
	@Override
	public boolean onItemsChosen(String... initialFolders) {
		target.openUrls(initialFolders);
		return true;
	}

	@Override
	public boolean onCursorChosen(Cursor cursor, boolean isFolder) {
		if(isFolder){
			return false;
		}
		target.openUrl(BrowserBookmarksPage.getBookmarkUrl(cursor));
		return true;
	}

}
