/*
 * Part of the stand-in for the Bmob cloud SDK (outside code): runs the app's cloud functions on
 * the local store instead of Bmob's servers. backupBookmarks keeps a member's list
 * ({"user", "value": [{"name", "url"}]}), syncBookmarks answers it as a JSON array text ("[]" when
 * there is none), clearBookmarks forgets it. A call for no known member fails.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.CloudCodeListener;

import org.json.JSONObject;

public class AsyncCustomEndpoints {

    public void callEndpoint(Context context, String function, JSONObject params, CloudCodeListener listener) {
        BmobStore store = BmobStore.of(context);
        String user = params.optString("user", "");
        if (user.isEmpty() || store.load(BmobUser.class, user) == null) {
            listener.onFailure(101, "not signed in");
            return;
        }
        String key = "cloud_bookmarks:" + user;
        if ("backupBookmarks".equals(function)) {
            store.put(key, params.optJSONArray("value").toString());
            listener.onSuccess("ok");
        } else if ("syncBookmarks".equals(function)) {
            String list = store.get(key);
            listener.onSuccess(list == null ? "[]" : list);
        } else if ("clearBookmarks".equals(function)) {
            store.put(key, null);
            listener.onSuccess("ok");
        } else {
            listener.onFailure(404, "no cloud function " + function);
        }
    }
}
