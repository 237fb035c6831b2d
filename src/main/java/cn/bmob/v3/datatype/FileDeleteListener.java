/*
 * Forwards the result of a file delete to an optional DeleteListener. Success drops the response
 * and calls onSuccess with no arguments, failure passes the code and message, and start and finish
 * pass through. Each call is skipped when the listener is null, and the BmobFile argument is not
 * kept.
 */
package cn.bmob.v3.datatype;

import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.XListener;

import z.t;

final class FileDeleteListener extends XListener {
    private final DeleteListener listener;

    FileDeleteListener(BmobFile bmobFile, DeleteListener deleteListener) {
        this.listener = deleteListener;
    }

    @Override
    public final void onSuccess(t result) {
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (this.listener != null) {
            this.listener.onFailure(code, msg);
        }
    }

    @Override
    public final void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public final void onFinish() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
