/*
 * Calls the "syncBookmarks" cloud endpoint at background thread priority, sending only the current
 * user's object id. SyncResultListener handles the reply.
 */
package com.android.browser;

import android.content.ContentResolver;
import android.os.Process;
import android.util.Log;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;

import com.android.browser.MyUser;

import org.json.JSONException;
import org.json.JSONObject;

final class SyncThread extends Thread {

    final BrowserBookmarksPage page;
    public volatile boolean cancelled = false;
    /**
     * Taken when the thread object is built and passed on to handleSyncResult with the reply.
     */
    long startTime = System.currentTimeMillis();
    ContentResolver mResolver;

    public SyncThread(BrowserBookmarksPage page, ContentResolver resolver) {
        this.page = page;
        this.mResolver = resolver;
    }

    @Override
    public final void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {

            MyUser user = BmobUser.getCurrentUser(BrowserBookmarksPage.mContext,
                    MyUser.class);
            JSONObject request = new JSONObject();

            try {

                // A JSONException here is only logged, and the endpoint is still called with
                // whatever the request holds.
                request.put("user", user.getObjectId());
            } catch (JSONException e) {

                Log.i("BrowserBookmarksPage",
                        "sync exception:" + e);
                e.printStackTrace();
            }

            new AsyncCustomEndpoints().callEndpoint(
                    BrowserBookmarksPage.mContext, "syncBookmarks", request,
                    new SyncResultListener(this));

        } catch (Exception e) {
            // Any exception from the steps above is only logged; no result code is sent to the
            // page.
            Log.e("BrowserBookmarksPage", "sync exception:"
                    + e);
        }
    }
}
