/*
 * Receives the download engine's callbacks and turns them into three outputs: a notification per
 * task, a broadcast limited to this package on status changes, and a Handler message to the
 * downloads screen when one is registered. Both callbacks go through the synchronized update. It
 * remembers the last percentage per task, so progress ticks redraw only when the whole percentage
 * changes.
 */
package com.android.browser;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.download.core.DownloadListener;
import com.download.core.DownloadTask;

import java.util.HashMap;

/**
 * Follows every download: keeps its notification up to date, announces each change of status
 * with the UPDATEDOWNLOADUI broadcast and tells the downloads screen it holds of the progress.
 */
class DownloadStatusListener implements DownloadListener {
    static final String UPDATE_ACTION = "com.android.ch.browser.UPDATEDOWNLOADUI";
    private final Context context;
    private final HashMap<String, Integer> shownProgress = new HashMap<String, Integer>();
    /**
     * Volatile so that a value set on one thread is seen by the callbacks; update reads it once
     * into a local so that a clear between the check and the use cannot leave it null.
     */
    private volatile ShowDownloadActivity activity;

    DownloadStatusListener(Context context) {
        this.context = context.getApplicationContext();
    }

    void setShowDownloadActivity(ShowDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(DownloadTask task, long speed) {
        update(task, speed, false);
    }

    @Override
    public void onStatusChanged(DownloadTask task) {
        update(task, 0, true);
        context.sendBroadcast(new Intent(UPDATE_ACTION).setPackage(context.getPackageName())
                .putExtra("TASKID", task.getId()));
    }

    private synchronized void update(DownloadTask task, long speed, boolean statusChanged) {
        // Whole percent, or 0 when the total size is unknown; 512 of 2048 bytes gives 25.
        int progress = task.getTotalSize() > 0 ? (int) (task.getDownloadedSize() * 100 / task.getTotalSize()) : 0;
        Integer shown = shownProgress.put(task.getId(), progress);
        // Status changes always pass; a progress tick passes only when its percent differs from
        // the one last stored for this task id.
        if (!statusChanged && shown != null && shown == progress) {
            return;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
                Integer.parseInt(task.getId()), DownloadPrompt.notification(context, task.getName(), progress, task.getStatus()));
        ShowDownloadActivity screen = activity;
        if (screen != null) {
            Message message = screen.getUpdateHandler().obtainMessage(1001);
            Bundle data = new Bundle();
            data.putString("taskid", task.getId());
            data.putLong("downloadspeed", speed);
            data.putInt("downloadstatus", task.getStatus());
            data.putInt("downloadprogress", progress);
            message.setData(data);
            message.sendToTarget();
        }
    }
}
