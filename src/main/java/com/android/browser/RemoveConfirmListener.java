/*
 * Confirms deleting a download. It removes the task from the download manager and from the
 * adapter's list, cancels the task's notification, then broadcasts an update carrying the task id
 * and the current row count. All state it uses comes through the remove click listener's adapter.
 */
package com.android.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.download.core.DownloadTask;

final class RemoveConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final RemoveClickListener clickListener;
    final DownloadTask task;
    final int notificationId;
    final String taskId;

    RemoveConfirmListener(RemoveClickListener listener, DownloadTask task, int notificationId, String taskId) {
        clickListener = listener;
        this.task = task;
        this.notificationId = notificationId;
        this.taskId = taskId;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // An IllegalArgumentException at any step ends the handler silently and skips the steps
        // after it.
        try {
            clickListener.adapter.downloadManager.removeTask(task, clickListener.adapter.callback);
            clickListener.adapter.removeItem(task);
            clickListener.adapter.notificationManager.cancel(notificationId);
            intent = new Intent();
            // setPackage limits delivery to receivers in that package. The action matches the
            // update action string held by DownloadListAdapter.
            intent.setAction("com.android.ch.browser.UPDATEDOWNLOADUI")
                    .setPackage("com.android.ch.browser");
            intent.putExtra("TASKID", taskId);
            // The count is read only after the manager and adapter removals above have run.
            intent.putExtra("TASKNUM", clickListener.adapter.getCount());
            clickListener.adapter.mContext.sendBroadcast(intent);
            Log.e("LOGTAG", "DownloadTask() and mItemStop:" + String.valueOf(clickListener.adapter.mList));
        } catch (IllegalArgumentException e) {
        }
    }

}
