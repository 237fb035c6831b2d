/*
 * Counts, on a background thread, the non-folder bookmarks directly inside one folder. It then
 * writes a count or empty-folder text into a FolderHeader. The folder id must be the only argument
 * to execute; any other number of arguments throws.
 */
package com.android.browser;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

final class FolderCountTask extends AsyncTask<Long, Void, Integer> {

    Context mContext;
    FolderHeader header;

    public FolderCountTask(Context context, FolderHeader header) {
        // Keeps the application context instead of the given one, so the task does not hold a
        // shorter-lived context.
        mContext = context.getApplicationContext();
        this.header = header;
    }

    @Override
    protected Integer doInBackground(Long... params) {
        return countBookmarks(params);
    }

    private Integer countBookmarks(Long... params) {
        if (params.length != 1) {
            throw new IllegalArgumentException("Missing folder id!");
        }

        Uri fetchUri = BookmarkUtils.getBookmarksUri(mContext);
        int count = 0;
        Cursor cursor = null;
        try {
            // Matches rows whose parent is the id and whose folder column is 0, so execute(5L)
            // counts bookmarks under folder 5. A null cursor leaves the count at 0.
            cursor = mContext.getContentResolver().query(
                    fetchUri,
                    null,
                    "parent=? AND folder ==0",
                    new String[] { params[0].toString() },
                    null);

            if (cursor != null)
                count += cursor.getCount();

        } finally {
            if (cursor != null)
                cursor.close();
        }
        return Integer.valueOf(count);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // A count of 3 is formatted into the bookmark-count string; a count of 0 shows the empty
        // text.
        if (result.intValue() > 0) {
            header.setUrl(mContext.getString(
                    R.string.contextheader_folder_bookmarkcount, result));

        } else if (result.intValue() == 0) {
            header.setUrl(mContext
                    .getString(R.string.contextheader_folder_empty));
        }
    }
}
