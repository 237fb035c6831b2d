/*
 * Counts, off the main thread, the non-folder bookmarks whose parent is the given folder id. It
 * then writes the result into the header's URL line, either as a count or as the empty-folder
 * text.
 */
package com.android.browser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

class FolderBookmarkCountTask extends AsyncTask<Long, Void, Integer> {

	FolderHeader header;
	Context mContext;
	
	public FolderBookmarkCountTask(Context context, FolderHeader contextHeader) {
		mContext = context.getApplicationContext();
		header = contextHeader;
	}

	protected Integer countBookmarksInFolder(Long... longs) {
		// Exactly one folder id is required; calling execute with none or with several ids throws
		// here on the worker thread.
		if (longs.length != 1) {
			throw new IllegalArgumentException("Missing folder id!");
		}
		Uri cloudUri = BookmarkUtils.getBookmarksUri(mContext);
		Cursor c = null;
		int count = 0;
		try {
			c = mContext.getContentResolver().query(cloudUri, null,
					"parent=? AND folder ==0",
					new String[] { longs[0].toString() }, null);
			if (c != null) {
				count = c.getCount();
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	@Override
	protected void onPostExecute(Integer result) {
		// A null cursor leaves count at 0, so that case also shows the empty-folder text.
		if(result > 0){
			this.header.setUrl(mContext.getString(R.string.contextheader_folder_bookmarkcount, result));
		}else if(result ==0){
			this.header.setUrl(mContext.getString(R.string.contextheader_folder_empty));
		}
	}

	@Override
	protected Integer doInBackground(Long... params) {
		return countBookmarksInFolder(params);
	}

}
