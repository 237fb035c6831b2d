/*
 * Completion callback for saving an installation: success does nothing, and a failure is only
 * logged under the BmobInstallation class name.
 */
package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.listener.SaveListener;

final class InstallationSaveListener extends SaveListener {
	InstallationSaveListener(BmobInstallation bmobInstallation) {
	}

	@Override
    public final void onSuccess() {
    }

	@Override
    public final void onFailure(int code, String msg) {
        Log.e(BmobInstallation.class.getName(), "Add BmobInstallation Error: " + msg);
    }
}
