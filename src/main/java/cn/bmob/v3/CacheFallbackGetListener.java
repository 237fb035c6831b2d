/*
 * Does the same fallback as the find listener, but for a single-object get. Success forwards the
 * object, and failure reruns the query as CACHE_ONLY with the original listener. Start and finish
 * pass straight through.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.AbsBaseListener;
import cn.bmob.v3.listener.GetListener;

final class CacheFallbackGetListener extends GetListener {
    private final AbsBaseListener listener;
    private final Context context;
    private final Class clazz;
    private BmobQuery query;

    CacheFallbackGetListener(BmobQuery bmobQuery, AbsBaseListener absBaseListener, Context context, Class cls) {
        this.query = bmobQuery;
        this.listener = absBaseListener;
        this.context = context;
        this.clazz = cls;
    }

    /**
     * This assumes the wrapped listener is a GetListener; any other type fails the cast here.
     */
    @Override
    public final void onSuccess(Object object) {
        ((GetListener) this.listener).onSuccess(object);
    }

    @Override
    public final void onFailure(int code, String msg) {
        BmobQuery.access$1100(this.query, this.context, BmobQuery.CachePolicy.CACHE_ONLY, this.clazz, this.listener);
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
