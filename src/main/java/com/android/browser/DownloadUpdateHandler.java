package com.android.browser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * The downloads screen's updates: a task's progress redraws its row; a bare update (the
 * UPDATEDOWNLOADUI broadcast) reloads the list.
 */
class DownloadUpdateHandler extends Handler {
    final ShowDownloadActivity activity;

    DownloadUpdateHandler(ShowDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.peekData();
        String taskId = data == null ? null : data.getString("taskid");
        if (taskId == null) {
            activity.refreshList(false);
            return;
        }
        activity.updateItemView(taskId, data.getLong("downloadspeed"), data.getInt("downloadstatus"),
                data.getInt("downloadprogress"), true,
                activity.findTaskPosition(activity.listView, activity.mList, taskId));
    }
}
