/*
 * Handles the outcome of opening a real-time connection, and an exception here is only logged. On
 * a connected client, the client is stored on BmobRealTimeData and the listener is told
 * onConnectCompleted. Then "client_send_data" is passed to client.a along with a
 * RealTimeSubscribeListener that carries the listener onward.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.ValueEventListener;

import util.Logger;

final class RealTimeConnectListener implements d.w {
    private BmobRealTimeData realTimeData;
    private final ValueEventListener listener;

    RealTimeConnectListener(BmobRealTimeData bmobRealTimeData, ValueEventListener valueEventListener) {
        this.realTimeData = bmobRealTimeData;
        this.listener = valueEventListener;
    }

    @Override
    public final void a(Exception exception, d.a_2 client) {
        if (exception != null) {
            Logger.log("ex=  " + exception.getMessage());
            return;
        }
        if (client.isConnected()) {
            this.realTimeData.client = client;
            this.listener.onConnectCompleted();
            client.a("client_send_data", new RealTimeSubscribeListener(this, client, this.listener));
        }
    }
}
