/*
 * Receives the reply to the "syncBookmarks" cloud call started by SyncThread. A failure reports
 * code 6 to the page. A success goes to the page's handleSyncResult with the thread's resolver and
 * start time, unless the shared cancel flag is set; in that case it is only logged.
 */
package com.android.browser;

import android.util.Log;

import cn.bmob.v3.listener.CloudCodeListener;

final class SyncResultListener implements CloudCodeListener {

    final SyncThread owner;

    SyncResultListener(SyncThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String error) {
        Log.e("BrowserBookmarksPage",
                "yundan sync failure:" + error);
        this.owner.page
                .sendResult(6);
    }

    @Override
    public final void onSuccess(Object result) {

        if (BrowserBookmarksPage.sCanceled) {
            Log.e(
                    "BrowserBookmarksPage",
                    "yundan sync has been forcibly canceled or time out");
        } else {
            this.owner.page.handleSyncResult(this.owner.mResolver, result, this.owner.startTime);
            Log.e("BrowserBookmarksPage",
                    "yundan sync success:" + result);
        }
    }

}
