/*
 * Reports verifySmsCode to its listener. Success calls done(null) without reading the response;
 * failure calls done with a BmobException built from the error code and message.
 */
package app.bmob;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.VerifySMSCodeListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class VerifySmsCodeCallback extends XListener {
	private final VerifySMSCodeListener listener;
	
	VerifySmsCodeCallback(VerifySMSCodeListener callback) {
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
