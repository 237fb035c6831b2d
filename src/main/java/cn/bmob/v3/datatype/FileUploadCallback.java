/*
 * Relays upload progress and outcome for a FileUploadThread to an UploadFileListener. On success
 * it first copies url, filename and group, each reached through "file", into the thread's
 * BmobFile, and only then calls onSuccess, so the listener sees the filled-in file. Progress,
 * failure, start and finish are forwarded unchanged.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.listener.UploadFileListener;
import cn.bmob.v3.listener.XUploadListener;

import z.t;

final class FileUploadCallback extends XUploadListener {
    private FileUploadThread parent;
    private final UploadFileListener listener;

    FileUploadCallback(FileUploadThread fileUploadThread, UploadFileListener uploadFileListener) {
        this.parent = fileUploadThread;
        this.listener = uploadFileListener;
    }

    @Override
    public final void onSuccess(t result) {
        this.parent.file.url = result.wt().da("file").cY("url").wi();
        this.parent.file.filename = result.wt().da("file").cY("filename").wi();
        this.parent.file.group = result.wt().da("file").cY("group").wi();
        this.listener.onSuccess();
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.listener.onFailure(code, msg);
    }

    @Override
    public final void onProgress(Integer num) {
        this.listener.onProgress(num);
    }

    @Override
    public final void onStart() {
        this.listener.onStart();
    }

    @Override
    public final void onFinish() {
        this.listener.onFinish();
    }
}
