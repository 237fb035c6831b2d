/*
 * Relays a pushData result to an optional PushListener. When the listener is null, a success is
 * ignored and a failure is written to the error log with the tag "BmobPush".
 */
package app.bmob;

import android.util.Log;

import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class PushMessageCallback extends XListener {
	private final PushListener listener;
	
	PushMessageCallback(PushListener callback) {
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		if (listener != null) {
			listener.onSuccess();
		}
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		if (listener != null) {
			listener.onFailure(errCode, errMsg);
		} else {
			Log.e("BmobPush", "Push Message Error: " + errMsg);
		}
	}
	
}
