/*
 * Passes the resetPasswordByEmail outcome to a ResetPasswordByEmailListener. On success the
 * response is ignored; on failure the error code and message go through as they arrived.
 */
package app.bmob;

import cn.bmob.v3.listener.ResetPasswordByEmailListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class ResetPasswordByEmailCallback extends XListener {
	private final ResetPasswordByEmailListener listener;
	
	ResetPasswordByEmailCallback(ResetPasswordByEmailListener callback) {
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
