/*
 * Forwards the time response to a GetServerTimeListener by passing the value that wk() reads from
 * the response object, and passes failures through with their code and message.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.listener.XListener;

/**
 * 获取Bmob服务器时间 适配器
 */
final class GetServerTimeListenerAdapter extends XListener {
	private final GetServerTimeListener serverTimeListener;

	GetServerTimeListenerAdapter(GetServerTimeListener serverTimeListener) {
		this.serverTimeListener = serverTimeListener;
	}

	@Override
	public final void onSuccess(z.t jsonObject) {
		serverTimeListener.onSuccess(jsonObject.wk());
	}

	@Override
	public final void onFailure(int code, String msg) {
		serverTimeListener.onFailure(code, msg);
	}

}
