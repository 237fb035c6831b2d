/* Part of the stand-in for the Bmob cloud SDK (outside code): the answer to a sign-in or a save. */
package cn.bmob.v3.listener;

public abstract class SaveListener {
    public abstract void onSuccess();

    public abstract void onFailure(int code, String msg);
}
