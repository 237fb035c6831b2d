/*
 * Finishes a user save. Before the listener hears of success, the response is handed to
 * BmobUser.access$1100 together with the user, context and the flag false, and only then is
 * onSuccess called. Failure, start and finish pass straight through, and this class differs from
 * the sign-up listener only in that flag.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.XListener;

final class UserSaveListener extends XListener {
    private final Context context;
    private final SaveListener listener;
    private BmobUser user;

    UserSaveListener(BmobUser bmobUser, Context context, SaveListener saveListener) {
        this.user = bmobUser;
        this.context = context;
        this.listener = saveListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        BmobUser.access$1100(this.user, this.context, false, result);
        this.listener.onSuccess();
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.listener.onFailure(code, msg);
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
