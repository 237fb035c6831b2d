/*
 * Passes a delete request's result to a DeleteListener, ignoring the response body on success and
 * forwarding failures with their code and message; the listener is called without a null check.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.XListener;

/**
 * 删除对象适配器
 */
final class ObjectDeleteAdapter extends XListener {
	private final DeleteListener listener;

	ObjectDeleteAdapter(BmobObject bmobObject, DeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(z.t jsonObject) {
		listener.onSuccess();
	}

	@Override
	public final void onFailure(int code, String msg) {
		listener.onFailure(code, msg);
	}

}
