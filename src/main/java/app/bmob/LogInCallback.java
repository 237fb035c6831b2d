/*
 * Finishes a username and password login. On success it saves the raw response under "user" and
 * its "sessionToken" member under "sessionToken" in LocalStorage, then converts the response to
 * the requested class through JsonMapper and passes it to done with a null error. On failure, done
 * receives null and a BmobException holding the code and message.
 */
package app.bmob;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.XListener;

import response.JsonMapper;
import response.BmobResponse;
import app.net.LocalStorage;

final class LogInCallback extends XListener {
	private final Context appContext;
	private final LogInListener listener;
	private final Class type;
	
	LogInCallback(Context context, Class userClass, LogInListener callback) {
		this.appContext = context;
		this.type = userClass;
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		new LocalStorage(appContext).put("user", resp.toString());
		new LocalStorage(appContext).put("sessionToken", resp.getAsJsonObject().get("sessionToken").getAsString());
		
		JsonMapper mapper = new JsonMapper();
		Object userModel = mapper.create().fromJson(resp, type);
		listener.done(userModel, null);
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.done(null, new BmobException(errCode, errMsg));
	}
	
}
