/* Part of the stand-in for the Bmob cloud SDK (outside code): an object kept in the local store. */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.UpdateListener;

public class BmobObject {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void update(Context context, UpdateListener listener) {
        if (objectId == null || BmobStore.of(context).load(getClass(), objectId) == null) {
            listener.onFailure(101, "object not found");
            return;
        }
        BmobStore.of(context).save(this);
        listener.onSuccess();
    }
}
