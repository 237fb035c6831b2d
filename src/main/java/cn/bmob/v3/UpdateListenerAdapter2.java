/*
 * Forwards an update request's lifecycle to an UpdateListener. The success payload is ignored and
 * onSuccess is called with no arguments, while failure, start and finish are passed through
 * unchanged.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;

final class UpdateListenerAdapter2 extends XListener {
    private final UpdateListener listener;

    UpdateListenerAdapter2(UpdateListener updateListener) {
        this.listener = updateListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        this.listener.onSuccess();
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.listener.onFailure(code, msg);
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
