/*
 * Turns a count response into a CountListener call. Success passes the value chained from the
 * "count" key through wl(), and failure forwards the code and message unchanged.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.XListener;

final class CountQueryListener extends XListener {
    private final CountListener countListener;

    CountQueryListener(BmobQuery bmobQuery, CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        this.countListener.onSuccess(result.wt().cY("count").wl());
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.countListener.onFailure(code, msg);
    }
}
