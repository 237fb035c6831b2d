/*
 * Adapts the generic callback to an EmailVerifyListener: success ignores the response and calls
 * onSuccess(), while failure forwards the error code and message unchanged.
 */
package app.bmob;

import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class EmailVerifyCallback extends XListener {
	private final EmailVerifyListener listener;
	
	EmailVerifyCallback(EmailVerifyListener callback) {
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		listener.onSuccess();
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.onFailure(errCode, errMsg);
	}

}
