/*
 * Relays requestTimestamp results to another XListener, giving it only the response member "S" on
 * success and the error unchanged on failure.
 */
package app.bmob;

import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class TimestampCallback extends XListener {
	private final XListener listener;
	
	TimestampCallback(XListener callback) {
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		listener.onSuccess(resp.getAsJsonObject().get("S"));
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.onFailure(errCode, errMsg);
	}

}
