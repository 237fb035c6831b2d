/*
 * Stand-in for the download library's manager (outside code, com.download.core): downloads each
 * task over HTTP into its folder on a thread of its own, resuming from the bytes already saved.
 */
package com.download.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {
    private final File folder;
    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<DownloadTask>();

    public DownloadManager(File folder) {
        this.folder = folder;
    }

    /** Adds the task and starts it; a task with the same id is refused. */
    public void addTask(DownloadTask task, DownloadListener listener) {
        if (findTask(task.getId()) != null) {
            throw new IllegalArgumentException("task " + task.getId() + " exists");
        }
        task.setSavePath(new File(folder, task.getName()).getAbsolutePath());
        tasks.add(task);
        startDownload(task, listener);
    }

    /** Starts or resumes a task that is not running or done. */
    public void startDownload(final DownloadTask task, DownloadListener listener) {
        task.listener = listener;
        if (task.running || task.getStatus() == 16) {
            return;
        }
        task.running = true;
        setStatus(task, 2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task);
                } finally {
                    task.running = false;
                }
            }
        }, "download-" + task.getId()).start();
    }

    public void setListener(DownloadTask task, DownloadListener listener) {
        task.listener = listener;
    }

    public DownloadTask findTask(String id) {
        for (DownloadTask task : tasks) {
            if (task.getId().equals(id)) {
                return task;
            }
        }
        return null;
    }

    /** Stops the task, forgets it and deletes its file. */
    public void removeTask(DownloadTask task, DownloadListener listener) {
        if (task == null || !tasks.remove(task)) {
            throw new IllegalArgumentException("no such task");
        }
        task.setStatus(4);
        new File(task.getSavePath()).delete();
    }

    public List<DownloadTask> getTaskList() {
        return tasks;
    }

    private void download(DownloadTask task) {
        File file = new File(task.getSavePath());
        try {
            folder.mkdirs();
            long have = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new IOException("HTTP " + code);
            }
            boolean append = code == 206;
            long length = connection.getContentLengthLong();
            task.setTotalSize(length < 0 ? -1 : (append ? have : 0) + length);
            task.setDownloadedSize(append ? have : 0);
            setStatus(task, 1);
            long started = System.currentTimeMillis();
            long received = 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    if (!tasks.contains(task)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    received += n;
                    task.setDownloadedSize(task.getDownloadedSize() + n);
                    long elapsed = Math.max(1, System.currentTimeMillis() - started);
                    DownloadListener listener = task.listener;
                    if (listener != null) {
                        listener.onProgress(task, received * 1000 / elapsed);
                    }
                }
            }
            if (task.getTotalSize() < 0) {
                task.setTotalSize(task.getDownloadedSize());
            }
            setStatus(task, 16);
        } catch (IOException e) {
            if (tasks.contains(task)) {
                setStatus(task, 32);
            }
        }
    }

    private void setStatus(DownloadTask task, int status) {
        task.setStatus(status);
        DownloadListener listener = task.listener;
        if (listener != null) {
            listener.onStatusChanged(task);
        }
    }
}
