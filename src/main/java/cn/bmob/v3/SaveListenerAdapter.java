/*
 * Forwards a save request's outcome to the SaveListener without reading the response or touching
 * the BmobObject passed in; unlike ObjectSaveAdapter, it needs a non-null listener.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.XListener;

/**
 * 添加数据适配器
 */
final class SaveListenerAdapter extends XListener {
	private final SaveListener listener;

	SaveListenerAdapter(BmobObject bmobObject, SaveListener listener) {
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
