/*
 * Finishes a user sign-up. The response goes to BmobUser.access$1100 with the user, context and
 * the flag true, and only after that returns is the listener's onSuccess called. Failure, start
 * and finish are forwarded as they are; passing false instead gives the save path.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.XListener;

final class UserSignUpListener extends XListener {
    private final Context context;
    private final SaveListener listener;
    private BmobUser user;

    UserSignUpListener(BmobUser bmobUser, Context context, SaveListener saveListener) {
        this.user = bmobUser;
        this.context = context;
        this.listener = saveListener;
    }

    @Override
    public final void onSuccess(z.t result) {
        BmobUser.access$1100(this.user, this.context, true, result);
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
