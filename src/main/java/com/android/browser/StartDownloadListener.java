/*
 * Dialog button handler that starts a download. It builds a task from the stored file name and URL
 * and uses the notification id as the task id. It adds the task to the global download manager
 * with the shared listener, posts the notification and sets the "downloadindata" flag. The task is
 * also kept in DownloadPrompt.pendingTask.
 */
package com.android.browser;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class StartDownloadListener implements
        DialogInterface.OnClickListener
{
    StartDownloadListener(String paramString1, String paramString2, int paramInt, NotificationManager paramNotificationManager, Notification paramNotification, SharedPreferences.Editor paramEditor)
    {
       this.filename = paramString1;
       this.url = paramString2;
       this.id = paramInt;
       this.manager = paramNotificationManager;
       this.notification = paramNotification;
       this.editor = paramEditor;
    }

    public void onClick(DialogInterface dialog, int which) {
        // An IllegalArgumentException skips every later step, so the notification or the flag may
        // be left unset.
        try
        {
            DownloadPrompt.pendingTask = new com.download.core.DownloadTask();
            DownloadPrompt.pendingTask.setName(this.filename);
            DownloadPrompt.pendingTask.setUrl(this.url);
            // Because task and notification share this id, ConfirmClickListener can cancel the
            // notification using the id it parses from the task.
            DownloadPrompt.pendingTask.setId(Integer.toString(this.id));
            Browser.downloadManager.addTask(DownloadPrompt.pendingTask, Browser.downloadListener);
            this.manager.notify(this.id, this.notification);
            this.editor.putBoolean("downloadindata", true);
            this.editor.commit();
        }
        catch(IllegalArgumentException e){}
    }

	final String filename;
	final String url;
	final int id;
	final NotificationManager manager;
	final Notification notification;
	final SharedPreferences.Editor editor;
}
