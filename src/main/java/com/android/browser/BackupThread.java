/*
 * Reads every bookmark's title and url from the browser's bookmarks provider on its own thread. It
 * packs the rows that have both fields, with the current user's object id, into a JSON request for
 * the "backupBookmarks" cloud endpoint, and BackupResultListener handles the reply. Rows missing
 * either field are skipped. If none remain, the page gets code 4 instead of a call.
 */
package com.android.browser;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;

import com.android.browser.MyUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BackupThread extends Thread {

    final BrowserBookmarksPage page;
    /**
     * Taken at construction, not when run starts, because BackupResultListener measures its
     * 20-second limit from this value.
     */
    long startTime = System.currentTimeMillis();
    public volatile boolean cancelled = false;
    ContentResolver mResolver;

    public BackupThread(BrowserBookmarksPage page, ContentResolver resolver) {
        this.page = page;
        this.mResolver = resolver;
    }

    @Override
    public final void run() {

        MyUser user = BmobUser.getCurrentUser(BrowserBookmarksPage.mContext,
                MyUser.class);
        Cursor cursor = null;

        try {
            String[] projection = new String[2];
            projection[0] = "title";
            projection[1] = "url";
            // Only title (column 0) and url (column 1) are requested, so the getString indexes
            // below depend on this projection order.
            cursor = mResolver.query(
                    Uri.parse("content://com.android.ch.chbrowser/bookmarks"), projection, null, null,
                    null);
            JSONArray bookmarks = new JSONArray();
            JSONObject request = new JSONObject();
            // With zero rows, no endpoint call is made and no result code is sent to the page.
            if (cursor.getCount() == 0) {
                Log.i("BrowserBookmarksPage",
                        "cursor.getCount()==0");
            } else {
                Log.i("BrowserBookmarksPage",
                        "cursor.getCount()!==0");
                // Stays true while no bookmark with both title and url was found
                boolean noBookmark = true;
                try {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String title = cursor.getString(0);
                        // A row counts only when both fields are non-null. For example, three rows
                        // where one has a null url give a two-entry array.
                        if ((cursor.getString(1) != null)
                                && (title != null)) {
                            Log.i(
                                    "BrowserBookmarksPage",
                                    "backup use:"
                                            + user
                                                    .getObjectId()
                                            + ",name:"
                                            + cursor
                                                    .getString(0)
                                            + ",url:"
                                            + cursor.getString(1));
                            JSONObject bookmark = new JSONObject();
                            bookmark.put(
                                    "name",
                                    cursor.getString(0));
                            bookmark.put("url",
                                    cursor.getString(1));
                            bookmarks.put(bookmark);
                            noBookmark = false;
                        }
                        cursor.moveToNext();
                    }
                    request.put("user",
                            user.getObjectId());
                    request.put("value",
                            bookmarks);
                } catch (JSONException e) {
                    Log.i("BrowserBookmarksPage",
                            "backup exception:"
                                    + e);
                    e.printStackTrace();
                }
                // The endpoint is called only when at least one row was added. The reply arrives
                // later on BackupResultListener, which reads this thread's page and start time.
                if (!noBookmark) {
                    new AsyncCustomEndpoints().callEndpoint(BrowserBookmarksPage.mContext,
                            "backupBookmarks", request, new BackupResultListener(this));

                } else {
                    Log.e("BrowserBookmarksPage",
                            "backup bookmark info is null");
                    this.page.sendResult(4);
                }

            }

        } catch (IllegalStateException e) {
            // An IllegalStateException from the cursor is only logged; no result code is sent for
            // it.
            Log.e("BrowserBookmarksPage", "backupBookmark error:"
                    + e);
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including the empty-result and exception cases.
            if (cursor != null)
                cursor.close();
        }

    }
}
