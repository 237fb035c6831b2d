/*
 * Part of the stand-in for the Bmob cloud SDK (outside code): a user kept in the local store.
 * Sign-in is a plain stand-in: a name signs in with the password it first signed in with, and
 * the user signed in last on this device is the current one.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** Signs in; a name not seen before becomes a new user. */
    public void login(Context context, SaveListener listener) {
        if (username == null || username.isEmpty()) {
            listener.onFailure(109, "username is empty");
            return;
        }
        BmobStore store = BmobStore.of(context);
        String id = store.get("user:" + username);
        BmobUser stored = id == null ? null : store.load(getClass(), id);
        if (stored == null) {
            store.save(this);
            store.put("user:" + username, getObjectId());
        } else if (!String.valueOf(stored.password).equals(String.valueOf(password))) {
            listener.onFailure(101, "username or password incorrect");
            return;
        } else {
            setObjectId(id);
        }
        store.put("current_user", getObjectId());
        listener.onSuccess();
    }

    public static void logOut(Context context) {
        BmobStore.of(context).put("current_user", null);
    }

    public static <T> T getCurrentUser(Context context, Class<T> type) {
        BmobStore store = BmobStore.of(context);
        return store.load(type, store.get("current_user"));
    }
}
