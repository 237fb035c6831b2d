/*
 * Adapts a caller's listener so that a successful find reports its list directly, while a failed
 * find reruns the same query with the CACHE_ONLY policy. The rerun gets the original listener,
 * context and class, and the failing code and message are dropped. onStart and onFinish pass
 * through unchanged.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.listener.AbsBaseListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SQLQueryListener;

import java.util.List;

final class CacheFallbackFindListener extends FindListener {
    private final AbsBaseListener listener;
    private final Context context;
    private final Class clazz;
    private BmobQuery query;

    CacheFallbackFindListener(BmobQuery bmobQuery, AbsBaseListener absBaseListener, Context context, Class cls) {
        this.query = bmobQuery;
        this.listener = absBaseListener;
        this.context = context;
        this.clazz = cls;
    }

    @Override
    public final void onSuccess(List list) {
        // A FindListener gets the raw list, and an SQLQueryListener gets it inside a
        // BmobQueryResult with count 0 and a null error. Any other listener type gets no success
        // call at all.
        if (this.listener instanceof FindListener) {
            ((FindListener) this.listener).onSuccess(list);
        } else if (this.listener instanceof SQLQueryListener) {
            ((SQLQueryListener) this.listener).done(new BmobQueryResult(list, 0), null);
        }
    }

    @Override
    public final void onError(int code, String msg) {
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
