/*
 * Handles results like the done-style statistics adapter, but for FindStatisticsListener.
 * onSuccess receives the "results" entry as a JSONArray, or null if it has size 0 or cannot be
 * parsed. Failures forward the code and message.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.FindStatisticsListener;
import cn.bmob.v3.listener.XListener;

import org.json.JSONArray;
import org.json.JSONException;

final class StatisticsQueryAdapter extends XListener {
    private final FindStatisticsListener listener;

    StatisticsQueryAdapter(BmobQuery bmobQuery, FindStatisticsListener findStatisticsListener) {
        this.listener = findStatisticsListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        JSONArray array;
        new JSONArray();
        try {
            z.m_2 results = result.wt().cY("results").wu();
            // Size 0 gives null rather than an empty array, so listeners must handle null on
            // success.
            array = results.size() > 0 ? new JSONArray(results.toString()) : null;
        } catch (JSONException e) {
            array = null;
        }
        this.listener.onSuccess(array);
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.listener.onFailure(code, msg);
    }
}
