/*
 * Works like ObjectDeleteAdapter, but each of the four callbacks, including start and finish,
 * first checks the listener. A null DeleteListener is therefore allowed, and all events are then
 * dropped.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.DeleteListener;
import cn.bmob.v3.listener.XListener;

/**
 * 删除对象适配器
 */
final class ObjectDeleteSafeAdapter extends XListener {
	private final DeleteListener listener;

	ObjectDeleteSafeAdapter(BmobObject bmobObject, DeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onSuccess(z.t jsonObject) {
		if (listener != null) {
			listener.onSuccess();
		}
	}

	@Override
	public final void onFailure(int code, String msg) {
		if (listener != null) {
			listener.onFailure(code, msg);
		}
	}

	@Override
	public final void onStart() {
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public final void onFinish() {
		if (listener != null) {
			listener.onFinish();
		}
	}
}
