/*
 * Handles the lookup of an existing installation record when channels change. If a record is
 * found, the given channels are added to or removed from its channel list and the record is
 * updated. If none is found, or the lookup fails with code 101, BmobInstallation.access$1100 is
 * called with the local installation instead.
 */
package cn.bmob.v3;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.listener.FindListener;

import java.util.List;

final class InstallationFindListener extends FindListener<BmobInstallation> {
	private BmobInstallation installation;
	private final List channels;
	private final boolean add;
	private final Context context;

	InstallationFindListener(BmobInstallation installation,
                             List channels, boolean add, Context context) {
		this.installation = installation;
		this.channels = channels;
		this.add = add;
		this.context = context;
	}

	@Override
	public final void onSuccess(List<BmobInstallation> list) {
		if (list.size() > 0) {
			BmobInstallation onter = list.get(0);
			for (int i = 0; i < channels.size(); i++) {
				if (add)
					onter.getChannels().add((String) channels.get(i));
				else
					onter.getChannels().remove(channels.get(i));
			}

			// These three fields are cleared on the found record before it is sent back through
			// update.
			onter.setDeviceType(null);
			onter.setTimeZone(null);
			onter.setInstallationId(null);
			// 更新
			onter.update(context, new InstallationUpdateListener(this));
		} else {
			BmobInstallation.access$1100(installation, context);
		}
	}

	@Override
	public final void onError(int code, String msg) {
		Log.e(BmobInstallation.class.getName(), "Find BmobInstallation Error: " + msg);
		if (code == 101) {
			BmobInstallation.access$1100(installation, context);
		}
	}
}
