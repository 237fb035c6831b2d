/*
 * Background thread that runs one upload. Its run method builds a FileUploader for the context and
 * BmobFile.file, with a FileUploadCallback tied back to this thread. On success, that callback
 * fills in the file field.
 */
package cn.bmob.v3.datatype;

import android.content.Context;

import cn.bmob.v3.listener.UploadFileListener;

import util.FileUploader;

final class FileUploadThread extends Thread {
    BmobFile file;
    private final Context context;
    private final UploadFileListener listener;

    FileUploadThread(BmobFile bmobFile, Context context, UploadFileListener uploadFileListener) {
        this.file = bmobFile;
        this.context = context;
        this.listener = uploadFileListener;
    }

    @Override
    public final void run() {
        new FileUploader(this.context, BmobFile.file, new FileUploadCallback(this, this.listener)).upload();
    }
}
