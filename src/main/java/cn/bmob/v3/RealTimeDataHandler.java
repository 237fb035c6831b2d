/*
 * Last step of the real-time chain. The first element of each incoming array is read as a string,
 * parsed into a JSONObject and handed to onDataChange. A missing element yields an empty string,
 * which fails to parse; such an event is printed and dropped.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RealTimeDataHandler implements d.v {
    private final ValueEventListener listener;

    RealTimeDataHandler(RealTimeSubscribeListener realTimeSubscribeListener, ValueEventListener valueEventListener) {
        this.listener = valueEventListener;
    }

    @Override
    public final void b(JSONArray jSONArray) {
        try {
            this.listener.onDataChange(new JSONObject(jSONArray.optString(0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
