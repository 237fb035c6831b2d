package cn.bmob.v3.datatype;

import cn.bmob.v3.listener.UploadFileListener;
import cn.bmob.v3.listener.XUploadListener;

import z.t;

/**
 * Upload callback that copies the result into the parent's file, then forwards all events to the
 * UploadFileListener.
 */
final class FileUploadCallbackAlt extends XUploadListener {
    private FileUploadThreadAlt parent;
    private final UploadFileListener listener;

    FileUploadCallbackAlt(FileUploadThreadAlt fileUploadThreadAlt, UploadFileListener uploadFileListener) {
        this.parent = fileUploadThreadAlt;
        this.listener = uploadFileListener;
    }

    @Override // cn.bmob.v3.listener.XUploadListener
    public final void onSuccess(t result) {
        // All three fields come from the "file" object of the response. onSuccess runs only after
        // all three are set, so the listener can read them.
        this.parent.file.url = result.wt().da("file").cY("url").wi();
        this.parent.file.filename = result.wt().da("file").cY("filename").wi();
        this.parent.file.group = result.wt().da("file").cY("group").wi();
        this.listener.onSuccess();
    }

    @Override // cn.bmob.v3.listener.XUploadListener
    public final void onFailure(int code, String msg) {
        this.listener.onFailure(code, msg);
    }

    @Override // cn.bmob.v3.listener.XUploadListener
    public final void onProgress(Integer num) {
        // Progress values are passed through as received.
        this.listener.onProgress(num);
    }

    @Override // cn.bmob.v3.listener.XUploadListener
    public final void onStart() {
        this.listener.onStart();
    }

    @Override // cn.bmob.v3.listener.XUploadListener
    public final void onFinish() {
        this.listener.onFinish();
    }
}
