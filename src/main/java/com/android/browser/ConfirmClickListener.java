/*
 * Positive-button handler for the remove dialog. It removes the task from the download manager and
 * from the adapter's list, then cancels the task's notification. It then broadcasts the task id
 * and the remaining row count on the UPDATEDOWNLOADUI action.
 */
package com.android.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

class ConfirmClickListener implements DialogInterface.OnClickListener {

	final RemoveClickListener outer;
	final com.download.core.DownloadTask task;

	final int mId;
	final String mStrId;

	ConfirmClickListener(RemoveClickListener pOuter, com.download.core.DownloadTask pTask, int pId, String pStrId) {
		outer = pOuter;
		task = pTask;

		mId = pId;
		mStrId = pStrId;
	}

	public void onClick(DialogInterface dialog, int which) {
		try {
			// An IllegalArgumentException from any step skips the steps after it without notice.
			outer.adapter.downloadManager.removeTask(task, outer.adapter.callback);
			outer.adapter.removeItem(task);
			outer.adapter.notificationManager.cancel(mId);
			Intent pIntent = new Intent();
			pIntent.setAction("com.android.ch.browser.UPDATEDOWNLOADUI").setPackage("com.android.ch.browser");
			pIntent.putExtra("TASKID", mStrId);
			// The count is read after removeItem, so it already leaves out this task.
			pIntent.putExtra("TASKNUM", outer.adapter.getCount());
			outer.adapter.mContext.sendBroadcast(pIntent);
			Log.e("LOGTAG", "DownloadTask() and mItemStop:" + outer.adapter.mList);
		} catch (IllegalArgumentException e) {
		}
	}
}
