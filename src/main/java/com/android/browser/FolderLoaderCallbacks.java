/*
 * Loader callbacks that build a FolderLoader from the menu's saved loader args. When the result
 * names a real target folder, they push its path and title into the menu.
 */
package com.android.browser;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<FolderLoadResult> {

	final AddBookmarkFolderForOP01Menu menu;

	FolderLoaderCallbacks(AddBookmarkFolderForOP01Menu addBookmarkFolderForOP01Menu) {
		this.menu = addBookmarkFolderForOP01Menu;
	}

	@Override
	public Loader<FolderLoadResult> onCreateLoader(int id, Bundle args) {
		return new FolderLoader(menu, menu.mLoaderArgs);
	}

	@Override
	public void onLoadFinished(Loader<FolderLoadResult> loader, FolderLoadResult data) {
		onFolderLoaded(loader, data);
	}

	@Override
	public void onLoaderReset(Loader<FolderLoadResult> loader) {

	}

	public void onFolderLoaded(Loader<FolderLoadResult> loader, FolderLoadResult result) {
		boolean handled = false;
		// A target of -1, or one equal to mId, counts as unhandled and resets the spinner to its
		// first entry.
		if (result.targetId != -1 && result.targetId != result.mId) {
			handled = true;
			menu.setFolderPath(result.pathTitle, result.pathUrl);
			// The adapter changes only when the target differs from the menu's current folder.
			if (result.targetId != menu.mCurrentFolderId) {
				menu.mFolderAdapter.setNewFolder(result.targetId, result.targetTitle);
			}
		}
		if (!handled) {
			menu.mFolderSpinner.setSelection(0);
		}
	}
}
