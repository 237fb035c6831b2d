/*
 * Loads the direct non-folder children of one folder on a worker thread. Back in onPostExecute, it
 * either toasts that the folder is empty or passes all their URLs at once to the page's selection
 * callback. The cursor, when present, is closed after use.
 */
package com.android.browser;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.Toast;

class FolderContentsTask extends AsyncTask<Void, Void, Cursor> {

	final BrowserBookmarksPage page;
	long folderId;

	public FolderContentsTask(BrowserBookmarksPage page, long folderId) {
		this.page = page;
		this.folderId = folderId;
	}

	protected Cursor loadFolderCursor(Void... v) {
		Context context = page.getActivity();
		// Returns null when the page has no activity, which makes showFolderContents do nothing.
		return context != null
				? context.getContentResolver().query(BookmarkUtils.getBookmarksUri(context),
						BookmarkColumns.PROJECTION,
						"parent=? AND folder ==0",
						new String[] { Long.toString(folderId) }, null)
				: null;
	}

	protected void showFolderContents(Cursor folderContents) {
		if (folderContents != null
				&& folderContents.getCount() == 0) {
			Activity mActivity = page.getActivity();
			Toast.makeText(mActivity, mActivity.getString(R.string.contextheader_folder_empty),
					Toast.LENGTH_LONG).show();
		} else if (page.mSelectionCallback != null && folderContents != null && folderContents.getCount() > 0) {
			String[] result = new String[folderContents.getCount()];
			int i = 0;
			// A fresh cursor starts before its first row, so moveToNext visits every row, and the
			// array is sized from getCount to match.
			while (folderContents.moveToNext()) {
				result[i] = BrowserBookmarksPage.getBookmarkUrl(folderContents);
				i++;
			}
			page.mSelectionCallback.onItemsChosen(result);
		}
		if (folderContents != null) {
			folderContents.close();
		}
	}

	@Override
	protected Cursor doInBackground(Void... params) {
		return loadFolderCursor(params);
	}

	@Override
	protected void onPostExecute(Cursor result) {
		showFolderContents(result);
	}

}
