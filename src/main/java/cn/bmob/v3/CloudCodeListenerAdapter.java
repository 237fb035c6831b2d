/*
 * Turns the response to a cloud code call into one string for CloudCodeListener, and passes
 * failures through unchanged.
 */
package cn.bmob.v3;

import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.XListener;

/**
 * 运行云端代码
 */
final class CloudCodeListenerAdapter extends XListener {
	private final CloudCodeListener cloudCodeListener;

	CloudCodeListenerAdapter(AsyncCustomEndpoints asyncCustomEndpoints,
                             CloudCodeListener cloudCodeListener) {
		this.cloudCodeListener = cloudCodeListener;
	}

	@Override
    public final void onSuccess(z.t object) {
        try {
            // Picks one of three conversions of the "results" member, depending on which of two
            // checks on it passes, and then turns the value into text.
            z.t ret = object.wt().cY("results");
            String retStr;
            if (ret.wq())
                retStr = ret.wt().toString();
            else if (ret.wp()) {
                retStr = ret.wu().toString();
            } else
                retStr = ret.wi().toString();

            cloudCodeListener.onSuccess(retStr);
        } catch (Exception e) {
            String results = object.toString();
            if (results.startsWith("\"")) {
                cloudCodeListener.onSuccess(results.substring(0, results.length() - 1).substring(1));
            } else {
                cloudCodeListener.onSuccess(object.toString());
            }
        }

    }

	@Override
	public final void onFailure(int code, String msg) {
		cloudCodeListener.onFailure(code, msg);
	}

}
