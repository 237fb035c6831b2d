/*
 * Delivers a query response as raw JSON. A non-null objectId means a single-object get, so the
 * whole result text is parsed into a JSONObject for a GetCallback. A null objectId means a find,
 * so the entry under "results" goes to a FindCallback as a JSONArray.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.BaseCallback;
import cn.bmob.v3.listener.FindCallback;
import cn.bmob.v3.listener.GetCallback;
import cn.bmob.v3.listener.XListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JsonQueryListener extends XListener {
    private final BaseCallback callback;
    private final String objectId;

    JsonQueryListener(BmobQuery bmobQuery, String objectId, BaseCallback baseCallback) {
        this.objectId = objectId;
        this.callback = baseCallback;
    }

    @Override
    public final void onSuccess(z.t result) {
        try {
            if (this.objectId != null) {
                ((GetCallback) this.callback).onSuccess(new JSONObject(result.toString()));
            } else {
                ((FindCallback) this.callback).onSuccess(new JSONArray(result.wt().cY("results").wu().toString()));
            }
        } catch (JSONException e) {
            // On a parse error only the stack trace is printed, and neither onSuccess nor
            // onFailure reaches the callback.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        this.callback.onFailure(code, msg);
    }
}
