/* Part of the stand-in for the Bmob cloud SDK (outside code): looks objects up in the local store. */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.GetListener;

import java.lang.reflect.ParameterizedType;

public class BmobQuery<T> {

    @SuppressWarnings("unchecked")
    public void getObject(Context context, String objectId, GetListener<T> listener) {
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        T object = BmobStore.of(context).load(type, objectId);
        if (object == null) {
            listener.onFailure(101, "object not found");
        } else {
            listener.onSuccess(object);
        }
    }
}
