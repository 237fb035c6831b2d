/*
 * Receives the result of the backup cloud call started by BookmarkBackupThread and turns it into a
 * result code on that thread's page. It does nothing visible once the shared sCanceled flag has
 * been set by a timeout or a user cancel.
 */
package com.android.browser;

import android.util.Log;

import cn.bmob.v3.listener.CloudCodeListener;

class BackupCallbackListener implements CloudCodeListener {
	final BookmarkBackupThread thread;

	BackupCallbackListener(BookmarkBackupThread thread) {
		this.thread = thread;
	}

	@Override
	public void onSuccess(Object object) {
		if (BrowserBookmarksPage.sCanceled) {
			Log.e("BrowserBookmarksPage", "yunduan backup has been forcibly canceled or time out");
		} else {
			Log.e("BrowserBookmarksPage", "yunduan backup success:"	+ object.toString());
			// Elapsed time runs from when the thread was constructed, so it includes the cursor
			// read as well as the network call.
			long endTime = System.currentTimeMillis();
			Log.i("BrowserBookmarksPage", "backup time:"+ (endTime - thread.startTime));
			// Success is only reported when it arrives within 20 seconds.
			if ((endTime - thread.startTime) <= 20000)
				thread.page.sendResult(1);
		}
	}

	@Override
	public void onFailure(int code, String msg) {
		Log.e("BrowserBookmarksPage", "yundan backup failure:" + msg);
		// Any failure code becomes 7, unless cancelled or timed out.
		if (!BrowserBookmarksPage.sCanceled)
			thread.page.sendResult(7);
	}

}
