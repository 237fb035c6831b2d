/*
 * Completion callback for the channel update started by InstallationFindListener: success is
 * ignored, and failures are only logged with the server message.
 */
package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.listener.UpdateListener;

final class InstallationUpdateListener extends UpdateListener {
	InstallationUpdateListener(InstallationFindListener installationFindListener) {
	}

	@Override
    public final void onSuccess() {

    }

	@Override
    public final void onFailure(int code, String msg) {
        Log.e(BmobInstallation.class.getName(), "Update BmobInstallation Error: " + msg);
    }
}
