/*
 * Part of the stand-in for the download library (outside code, com.download.core): told of a
 * task's progress and of each change of its status.
 */
package com.download.core;

public interface DownloadListener {
    /** Some bytes arrived; speed is in bytes a second. */
    void onProgress(DownloadTask task, long speed);

    /** The task's status changed (see DownloadTask). */
    void onStatusChanged(DownloadTask task);
}
