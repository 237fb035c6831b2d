/*
 * Reads the integer "smsId" member of the requestSMSCode response and passes it to done with no
 * error; that id is what querySmsState takes. Failures call done(null, BmobException).
 */
package app.bmob;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.RequestSMSCodeListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class RequestSmsCodeCallback extends XListener {
	private final RequestSMSCodeListener listener;
	
	RequestSmsCodeCallback(RequestSMSCodeListener callback) {
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		int smsId = resp.getAsJsonObject().get("smsId").getAsInt();
		listener.done(smsId, null);
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.done(null, new BmobException(errCode, errMsg));
	}

}
