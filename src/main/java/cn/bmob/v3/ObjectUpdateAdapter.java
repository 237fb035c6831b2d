/*
 * Passes an update request's success and failure on to the given UpdateListener. The response body
 * and the BmobObject argument are not used, and the listener has no null check.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;

/**
 * 更新对象适配器
 */
final class ObjectUpdateAdapter extends XListener {
	private final UpdateListener listener;

	/**
	 * 更新对象适配器
	 */
	ObjectUpdateAdapter(BmobObject object, UpdateListener listener) {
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
