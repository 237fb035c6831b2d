/*
 * Handles agreement in a dialog on ShowDownloadActivity: the click starts the given task with its
 * status listener through the DownloadManager, records the agreement as "downloadindata" in the
 * preferences, and refreshes the activity's list so the task's new state shows. Which button was
 * pressed is not checked, so the listener belongs only on the agreeing button.
 */
package com.android.browser;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.download.core.DownloadManager;
import com.download.core.DownloadTask;

/**
 * Resumes a task on mobile data once the user agrees, and keeps that agreement.
 */
class StartDownloadClickListener implements DialogInterface.OnClickListener {
    final ShowDownloadActivity activity;
    final DownloadManager manager;
    final DownloadTask task;
    final DownloadStatusListener listener;
    final SharedPreferences.Editor editor;

    StartDownloadClickListener(ShowDownloadActivity activity, DownloadManager manager, DownloadTask task,
            DownloadStatusListener listener, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.manager = manager;
        this.task = task;
        this.listener = listener;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.startDownload(task, listener);
        editor.putBoolean("downloadindata", true);
        editor.commit();
        activity.adapter.notifyDataSetChanged();
    }
}
