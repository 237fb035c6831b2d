/*
 * Turns the querySmsState response into a BmobSmsState built from its "sms_state" and
 * "verify_state" members, both read as strings, and passes it to done with a null error. On
 * failure, done receives null and a BmobException carrying the code and message.
 */
package app.bmob;

import cn.bmob.v3.datatype.BmobSmsState;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QuerySMSStateListener;
import cn.bmob.v3.listener.XListener;

import response.BmobResponse;

final class QuerySmsStateCallback extends XListener {
	private final QuerySMSStateListener listener;
	
	QuerySmsStateCallback(QuerySMSStateListener callback) {
		this.listener = callback;
	}
	
	@Override
	public final void onSuccess(BmobResponse resp) {
		String smsState = resp.getAsJsonObject().get("sms_state").getAsString();
		String verify_state = resp.getAsJsonObject().get("verify_state").getAsString();
		listener.done(new BmobSmsState(smsState, verify_state), null);
	}
	
	@Override
	public final void onFailure(int errCode, String errMsg) {
		listener.done(null, new BmobException(errCode, errMsg));
	}

}
