/*
 * Forwards all four request events (start, finish, success and failure) straight to the
 * UpdateListener without null checks, so a listener must be given. The response body on success is
 * ignored.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;

/**
 * 更新数据适配器
 */
final class UpdateListenerAdapter extends XListener {

	private final UpdateListener updateListener;

	UpdateListenerAdapter(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}

	@Override
	public final void onSuccess(z.t jsonObject) {
		updateListener.onSuccess();
	}

	@Override
	public final void onFailure(int code, String msg) {
		updateListener.onFailure(code, msg);
	}

	@Override
	public final void onStart() {
		updateListener.onStart();
	}

	@Override
	public final void onFinish() {
		updateListener.onFinish();
	}

}
