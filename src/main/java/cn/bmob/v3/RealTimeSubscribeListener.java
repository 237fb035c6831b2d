/*
 * Middle step of the real-time chain. When b is invoked, it ignores the array it receives and
 * passes "server_pub" plus a RealTimeDataHandler for the same listener to the stored connection's
 * a.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.ValueEventListener;

import org.json.JSONArray;

final class RealTimeSubscribeListener implements d.v {
    private final d.a_2 connection;
    private final ValueEventListener listener;

    RealTimeSubscribeListener(RealTimeConnectListener realTimeConnectListener, d.a_2 client, ValueEventListener valueEventListener) {
        this.connection = client;
        this.listener = valueEventListener;
    }

    @Override
    public final void b(JSONArray jSONArray) {
        this.connection.a("server_pub", new RealTimeDataHandler(this, this.listener));
    }
}
