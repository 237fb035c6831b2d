/*
 * Starts a download that a page asks for. It picks a fresh numeric id, builds the first
 * notification, and then either starts at once when Wi-Fi is enabled or asks the user first.
 * StartDownloadListener does the starting on both paths. DownloadStatusListener later reuses the
 * same id when it posts updated notifications built by notification().
 */
package com.android.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.webkit.URLUtil;

import com.download.core.DownloadTask;

/**
 * What a download started from a page goes through: on mobile data it asks first; then the task
 * is added, with a notification whose id is also the task's id.
 */
class DownloadPrompt {
    static DownloadTask pendingTask;

    static void show(Activity activity, String url, String contentDisposition, String mimetype) {
        String filename = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // New id is one more than the largest existing task id, starting from 1; with tasks 3 and
        // 7 the new id is 8. Every task id must parse as an int, or parseInt throws.
        int id = 1;
        for (DownloadTask task : Browser.downloadManager.getTaskList()) {
            id = Math.max(id, Integer.parseInt(task.getId()) + 1);
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences.Editor editor = activity.getSharedPreferences("browserHint", Context.MODE_PRIVATE).edit();
        // The first notification has progress 0 and status 2, which takes the progress-bar branch
        // of notification().
        StartDownloadListener start = new StartDownloadListener(filename, url, id, manager,
                notification(activity, filename, 0, 2), editor);
        // The check is whether Wi-Fi is switched on, not whether it is connected. On that path the
        // listener is called directly as if OK had been pressed, with a null dialog.
        if (((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {
            start.onClick(null, DialogInterface.BUTTON_POSITIVE);
        } else {
            new AlertDialog.Builder(activity).setTitle(R.string.is_download).setMessage(R.string.download_need_data)
                    .setPositiveButton(R.string.ok, start)
                    .setNegativeButton(R.string.cancel, new ResetDataFlagListener(editor)).show();
        }
    }

    /** A download's notification; tapping it opens the downloads screen. */
    static Notification notification(Context context, String name, int progress, int status) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists only updates its name and importance, so this
        // can run on every call.
        manager.createNotificationChannel(new NotificationChannel("downloads",
                context.getString(R.string.downloads), NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(context, "downloads")
                .setSmallIcon(R.drawable.apk_icon).setContentTitle(name)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(context, ShowDownloadActivity.class), PendingIntent.FLAG_IMMUTABLE));
        // Status 16 shows the download_install text and 32 the download_error text; any other
        // status shows a determinate bar out of 100.
        if (status == 16) {
            builder.setContentText(context.getString(R.string.download_install));
        } else if (status == 32) {
            builder.setContentText(context.getString(R.string.download_error));
        } else {
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }
}
