/*
 * Part of the stand-in for the Bmob cloud SDK (outside code): a user kept in the local store.
 * Sign-in is a plain stand-in: the user signed in last on this device is the current one.
 */
package cn.bmob.v3;

import android.content.Context;

public class BmobUser extends BmobObject {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static <T> T getCurrentUser(Context context, Class<T> type) {
        BmobStore store = BmobStore.of(context);
        return store.load(type, store.get("current_user"));
    }
}
