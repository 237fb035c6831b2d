/*
 * Adapts a statistics response to StatisticQueryListener.done. The entry under "results" is
 * returned as a JSONArray, or as null when it is empty or cannot be parsed, and the error is
 * always null on this path. A failed request gives a null array with a BmobException built from
 * the code and message.
 */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.StatisticQueryListener;
import cn.bmob.v3.listener.XListener;

import org.json.JSONArray;
import org.json.JSONException;

final class StatisticQueryAdapter extends XListener {
    private final StatisticQueryListener listener;

    StatisticQueryAdapter(BmobQuery bmobQuery, StatisticQueryListener statisticQueryListener) {
        this.listener = statisticQueryListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        JSONArray array;
        new JSONArray();
        try {
            z.m_2 results = result.wt().cY("results").wu();
            array = results.size() > 0 ? new JSONArray(results.toString()) : null;
        } catch (JSONException e) {
            array = null;
        }
        this.listener.done(array, null);
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.listener.done(null, new BmobException(code, msg));
    }
}
