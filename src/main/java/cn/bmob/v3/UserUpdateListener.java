/*
 * Applies an update response to the user. The returned "updatedAt" value is set on this user, then
 * written into BmobUser.current, and after that the user, context and session token are passed
 * through BmobUser.access$1900. Every listener call is skipped when the listener is null.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;

final class UserUpdateListener extends XListener {
    private final Context context;
    private final UpdateListener listener;
    private final String sessionToken;
    private BmobUser user;

    UserUpdateListener(BmobUser bmobUser, Context context, String sessionToken, UpdateListener updateListener) {
        this.user = bmobUser;
        this.context = context;
        this.sessionToken = sessionToken;
        this.listener = updateListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        String updatedAt = result.wt().cY("updatedAt").wi();
        this.user.setUpdatedAt(updatedAt);
        // Any exception from writing BmobUser.current or from access$1900 is printed and
        // swallowed, so onSuccess still fires. The setUpdatedAt call above has already run and is
        // not undone.
        try {
            BmobUser.current.put("updatedAt", result.wt().cY("updatedAt").wi());
            BmobUser.access$1900(this.user, this.context, this.sessionToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (this.listener != null) {
            this.listener.onFailure(code, msg);
        }
    }

    @Override
    public final void onStart() {
        if (this.listener != null) {
            this.listener.onStart();
        }
    }

    @Override
    public final void onFinish() {
        if (this.listener != null) {
            this.listener.onFinish();
        }
    }
}
