/*
 * Receives the syncBookmarks reply for BookmarkSyncThread. Unless the shared cancel flag is set, a
 * success is handed to the page's handleSyncResult together with the thread's resolver and start
 * time.
 */
package com.android.browser;

import android.util.Log;

import cn.bmob.v3.listener.CloudCodeListener;

class SyncCallbackListener implements CloudCodeListener {
	final BookmarkSyncThread thread;

	SyncCallbackListener(BookmarkSyncThread thread) {
		this.thread = thread;
	}

	@Override
	public void onSuccess(Object object) {
		if (BrowserBookmarksPage.sCanceled) {
			Log.e("BrowserBookmarksPage", "yundan sync has been forcibly canceled or time out");
		} else {
			// Unlike backup, no time limit is checked here; the start time is passed on instead.
			thread.page.handleSyncResult(thread.mResolver, object, thread.startTime);
			Log.e("BrowserBookmarksPage", "yundan sync success:" + object);
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.e("BrowserBookmarksPage", "yundan sync failure:" + msg);
		// Every failure is reported as 6, the login hint, unless cancelled or timed out.
		if (!BrowserBookmarksPage.sCanceled)
			thread.page.sendResult(6);
	}
}
