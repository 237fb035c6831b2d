/*
 * Completes loginWithOther. On success it stores the response as "user" and its sessionToken as
 * "sessionToken" in LocalStorage, then calls onSuccess with the original authInfo rather than the
 * response, so no parsed user reaches the caller. Failures forward the code and message unchanged.
 */
package app.bmob;

import android.content.Context;

import app.net.LocalStorage;
import response.BmobResponse;

import cn.bmob.v3.listener.OtherLoginListener;
import cn.bmob.v3.listener.XListener;

import org.json.JSONObject;

final class OtherLoginCallback extends XListener {
	private final JSONObject authData;
	private final Context appContext;
	private final OtherLoginListener listener;
	
	OtherLoginCallback(Context context, OtherLoginListener callback, JSONObject authInfo) {
		this.appContext = context;
		this.listener = callback;
		this.authData = authInfo;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		new LocalStorage(appContext).put("user", resp.toString());
		new LocalStorage(appContext).put("sessionToken", resp.getAsJsonObject().get("sessionToken").getAsString());
		listener.onSuccess(authData);

	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.onFailure(errCode, errMsg);
	}
}
