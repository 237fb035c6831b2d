/*
 * Passes an update result to an optional UpdateListener after copying the updatedAt value from the
 * response onto the object. That copy happens whether or not a listener exists, and every callback
 * is skipped when the listener is null.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;

/**
 * 更新对象时间适配器
 */
final class ObjectUpdateTimeAdapter extends XListener {
	private BmobObject object;
	private final UpdateListener listener;

	ObjectUpdateTimeAdapter(BmobObject object, UpdateListener listener) {
		this.object = object;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(z.t object1) {
		object.setUpdatedAt(object1.wt().cY("updatedAt").wi());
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
