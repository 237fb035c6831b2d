/*
 * Reports resetPasswordBySMSCode to its listener. A null argument to done means success, and the
 * response body is not read; a failure passes a BmobException holding the code and message.
 */
package app.bmob;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.ResetPasswordByCodeListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class ResetPasswordByCodeCallback extends XListener {
	private final ResetPasswordByCodeListener listener;
	
	ResetPasswordByCodeCallback(ResetPasswordByCodeListener callback) {
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		listener.done(null);
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.done(new BmobException(errCode, errMsg));
	}

}
