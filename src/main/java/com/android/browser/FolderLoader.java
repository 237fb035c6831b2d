/*
 * Works out, off the main thread, where the add-bookmark page should start. It finds a non-folder
 * bookmark with the given address and walks up its parent chain with one query per level. When no
 * such bookmark exists, the result stays at the root folder with targetId -1.
 */
package com.android.browser;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.android.ch.browser.provider.BookmarksProvider;

/**
 * Finds the folder that already holds a bookmark of the page ("url" in the args), and the path of
 * folders down to it.
 */
class FolderLoader extends AsyncTaskLoader<FolderLoadResult> {
    private final Bundle args;

    FolderLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
    }

    @Override
    protected void onStartLoading() {
        // Loads again each time the loader starts; no earlier result is kept.
        forceLoad();
    }

    @Override
    public FolderLoadResult loadInBackground() {
        FolderLoadResult result = new FolderLoadResult();
        result.mId = BookmarksProvider.ROOT_FOLDER;
        Uri uri = BookmarkUtils.getBookmarksUri(getContext());
        Cursor c = getContext().getContentResolver().query(uri, new String[] { "parent" },
                "url = ? AND folder = 0", new String[] { args.getString("url", "") }, null);
        long folder = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        if (folder < 0) {
            return result;
        }
        result.targetId = folder;
        String titles = "";
        String ids = "";
        // The walk stops at an id of 0 or below, or when a parent row is missing.
        while (folder > 0) {
            c = getContext().getContentResolver().query(uri, new String[] { "title", "parent" },
                    "_id = ?", new String[] { Long.toString(folder) }, null);
            if (!c.moveToFirst()) {
                c.close();
                break;
            }
            // The first folder found, the bookmark's own parent, gives the target title.
            if (result.targetTitle == null) {
                result.targetTitle = c.getString(0);
            }
            // Each level is added in front, so the path reads from the top down: a bookmark in Sub
            // (id 5) inside Top (id 2) gives "Top › Sub" and "2/5".
            titles = titles.isEmpty() ? c.getString(0) : c.getString(0) + " › " + titles;
            ids = ids.isEmpty() ? Long.toString(folder) : folder + "/" + ids;
            folder = c.getLong(1);
            c.close();
        }
        result.pathTitle = titles;
        result.pathUrl = ids;
        return result;
    }
}
