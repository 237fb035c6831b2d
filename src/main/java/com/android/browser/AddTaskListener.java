/*
 * Handles the confirm button of a download dialog. It builds a download task from the given file
 * name, URL and numeric id, and hands it to the browser's shared download manager. It then posts
 * the prepared notification and records in preferences that a download exists.
 */
package com.android.browser;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.download.core.DownloadTask;

final class AddTaskListener implements
        android.content.DialogInterface.OnClickListener {
    final String filename;
    final String url;
    final int id;
    final NotificationManager manager;
    final Notification notification;
    final SharedPreferences.Editor editor;

    AddTaskListener(String filename, String url, int id, NotificationManager manager, Notification noti, SharedPreferences.Editor editor) {
        this.filename = filename;
        this.url = url;
        this.id = id;
        this.manager = manager;
        this.notification = noti;
        this.editor = editor;
    }

    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The task is stored in a static field of DownloadPrompt, so other code can reach the
            // latest task added.
            DownloadPrompt.pendingTask = new DownloadTask();
            DownloadPrompt.pendingTask.setName(filename);
            DownloadPrompt.pendingTask.setUrl(url);
            DownloadPrompt.pendingTask.setId(Integer.toString(id));
            Browser.downloadManager.addTask(DownloadPrompt.pendingTask, Browser.downloadHelper);
            this.manager.notify(id, notification);
            // ResetPreferenceListener clears this flag. An IllegalArgumentException thrown by an
            // earlier step skips this write.
            editor.putBoolean("downloadindata", true);
            editor.commit();
        } catch (IllegalArgumentException e) {
        }
    }

}
