/* Part of the stand-in for the Bmob cloud SDK (outside code): the answer of a cloud function. */
package cn.bmob.v3.listener;

public interface CloudCodeListener {
    void onSuccess(Object result);

    void onFailure(int code, String msg);
}
