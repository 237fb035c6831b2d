/*
 * Runnable that delivers a stored failure code and message to a listener when it runs, and does
 * nothing if the listener is null. The query argument is not kept.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.AbsListener;

final class FailureNotifier implements Runnable {
    private final AbsListener listener;
    private final int code;
    private final String message;

    FailureNotifier(BmobQuery bmobQuery, AbsListener absListener, int code, String message) {
        this.listener = absListener;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        if (this.listener != null) {
            this.listener.onFailure(this.code, this.message);
        }
    }
}
