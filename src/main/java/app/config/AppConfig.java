/*
 * Keeps app-wide update, notification and debug settings in static fields that last for the
 * process, with plain getters and setters; the channel is read lazily from manifest meta-data on
 * first request and then cached.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import app.net.NetUtil;

/**
 * 配置相关
 * 
 *
 */
public final class AppConfig {
	
	private static boolean updateOnlyWifi = true;
	/**
	 * Null until getChannel first reads it.
	 */
	private static String channel;
	
	private static boolean forceUpdate = false;
	private static boolean notifyEnabled = true;
	
	//debugMode默认关闭
	private static boolean debugMode = false;

	public static boolean isUpdateOnlyWifi() {
		return updateOnlyWifi;
	}

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi_) {
		updateOnlyWifi = updateOnlyWifi_;
	}
	
	public static String getChannel(Context context) {
		// A null or empty result is not kept, so each later call reads the meta-data again.
		if(TextUtils.isEmpty(channel)){
			channel = NetUtil.readMetaData(context, "BMOB_CHANNEL");			
		}
		return channel;
	}

	public static boolean isForceUpdate() {
		return forceUpdate;
	}

	public static void setForceUpdate(boolean forceUpdate_) {
		forceUpdate = forceUpdate_;
	}

	public static boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	public static void setNotifyEnabled(boolean notifyEnabled_) {
		notifyEnabled = notifyEnabled_;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static void setDebugMode(boolean debugMode_) {
		debugMode = debugMode_;
	}
	
}
