/*
 * Part of the stand-in for the download library (outside code, com.download.core): one download.
 * Status: 1 downloading, 2 waiting, 4 paused, 16 done, 32 error.
 */
package com.download.core;

public class DownloadTask {
    private String id;
    private String name;
    private String url;
    private String savePath;
    private volatile int status = 2;
    private volatile long totalSize;
    private volatile long downloadedSize;
    volatile DownloadListener listener;
    volatile boolean running;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
