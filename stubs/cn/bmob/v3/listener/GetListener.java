/* Part of the stand-in for the Bmob cloud SDK (outside code): the answer to a look-up of one object. */
package cn.bmob.v3.listener;

public abstract class GetListener<T> {
    public abstract void onSuccess(T object);

    public abstract void onFailure(int code, String msg);
}
