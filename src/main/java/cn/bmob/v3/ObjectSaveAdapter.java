/*
 * Passes a save result to an optional SaveListener after writing the objectId and createdAt values
 * read from the response onto the saved object. That write happens even when no listener is given.
 * Start, finish and failure are forwarded only when a listener exists.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.XListener;

/**
 * 添加对象 适配器
 */
final class ObjectSaveAdapter extends XListener {
	private BmobObject object;
	private final SaveListener listener;

	ObjectSaveAdapter(BmobObject object, SaveListener listener) {
		this.object = object;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(z.t object1) {
		object.setObjectId(object1.wt().cY("objectId").wi());
		object.setCreatedAt(object1.wt().cY("createdAt").wi());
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
