/*
 * Receives the reply to the cloud backup call started by BackupThread and reports it to the page
 * as a numeric code. A failure always reports 7. A success reports 1 only when the shared cancel
 * flag is clear and the reply came within 20 seconds.
 */
package com.android.browser;

import android.util.Log;

import cn.bmob.v3.listener.CloudCodeListener;

final class BackupResultListener implements CloudCodeListener {

    final BackupThread owner;

    BackupResultListener(BackupThread owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(int code, String error) {
        Log.e("BrowserBookmarksPage",
                "yundan backup failure:" + error);
        this.owner.page
                .sendResult(7);
    }

    @Override
    public final void onSuccess(Object result) {

        if (BrowserBookmarksPage.sCanceled) {
            Log.e(
                    "BrowserBookmarksPage",
                    "yunduan backup has been forcibly canceled or time out");
        } else {
            Log.e("BrowserBookmarksPage",
                    "yunduan backup success:" + result.toString());

            // Elapsed time is measured from BackupThread.startTime, which is set when the thread
            // object is built. For example, a reply 25000 ms after that is logged but sends
            // nothing.
            long now = System.currentTimeMillis();
            Log.i("BrowserBookmarksPage",
                    "backup time:" + (now - this.owner.startTime));
            // Results arriving after 20 seconds are not reported
            if (now - this.owner.startTime <= 20000) {
                this.owner.page
                        .sendResult(1);
            }
        }
    }

}
