/*
 * Collects device and app identity values: the constructor reads IMSI and IMEI through a
 * SimInfoManager, builds a pipe-separated user agent from Build fields and the display size, and
 * reads the app's versionName. After construction, setters can replace the app, OS and channel
 * ids, the uid, the sid and the resolution. getIMEI and getApnType use the stored Context and
 * SimInfoManager on demand, so a manager passed to setSimInfoManager affects those later lookups
 * but not the values the constructor already read.
 */
package com.iflytek.business.operation.entity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.util.log.Logging;
import com.iflytek.util.system.ApnAccessorType;
import com.iflytek.util.system.ApnManager;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.util.system.SimInfoManager;

import java.lang.reflect.Field;

public class AppConfig {

	public class AppId {

		public static final String iFlytekIME = "100IME";
		public static final String iFlytekIME_Pad = "600IME";
		public static final String SMS = "100STM";
	}

	public class OSId {
		public static final String PAD = "AndroidPad";
        public static final String PHONE = "Android";
	}

	private String mAid;
	private String mIMSI;
	private String mIMEI;
	private String mCaller;
	private String mOSID;
	private String mUserAgent;
	private String mVersion;
	private String mUid;
	private String mResolution;
	private String mMacAddress;
	/**
	 * Starts empty rather than null, so getSid returns "" before setSid is called.
	 */
	private String mSid = "";
	private String mDownloadFromID;
	private Context mContext;
    private SimInfoManager mTelephonyManager;

	public AppConfig(Context context){
		if (context == null)
			throw new NullPointerException("the context can not be null");
		// These starting ids come from the nested constant classes; setAppId and setOSId can
		// replace them after construction.
		this.mAid = AppId.iFlytekIME;
        this.mOSID = OSId.PHONE;
        mTelephonyManager = new SimInfoManager (context);
		this.mIMSI = mTelephonyManager.getIMSINumber();
		this.mIMEI = mTelephonyManager.getDeviceId();
		this.mCaller = "";
		// The result has the shape manufacturer|model|product|ANDROID plus the release, then
		// |width*height. A Build field that cannot be read adds an empty segment, so the number of
		// segments stays the same.
		this.mUserAgent = GetBuildParams("MANUFACTURER") + "|" + GetBuildParams("MODEL") + "|" + GetBuildParams("PRODUCT") + "|ANDROID" + Build.VERSION.RELEASE + "|" + getDisplaySize(context);
		// A model name that starts with "oms" in any letter case overrides the phone OS id set
		// above.
		if(GetBuildParams("MODEL").toLowerCase().startsWith("oms")){
			this.mOSID = "oms";
		}
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			this.mVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// This fixed version string is used when the package manager cannot find this app's
			// own package.
			this.mVersion = "1.1.1XXX";
		}
		// The context is kept for the later getApnType and getLocalMacAddress calls.
		this.mContext = context;
	}
	
	public void setSimInfoManager (SimInfoManager telephonyManager) {
	    this.mTelephonyManager = telephonyManager;
	}
	public void setOSId(String osId){
		this.mOSID = osId;
	}
	public void setAppId(String appId){
		this.mAid = appId;
	}
	public void setChannelId(String channelId){
		this.mDownloadFromID = channelId;
	}
	/**
	 * Formats the display as "width*height". A quarter-turn orientation (1 or 3) swaps the two, so
	 * the result always describes orientation 0.
	 */
	private String getDisplaySize(Context context) {
		Display display = ((WindowManager) context
				.getSystemService("window")).getDefaultDisplay();
		int width;
		int height;
		// Orientations 0 and 2 keep the reading as it is. For example, a display that reads 800
		// wide and 480 high in orientation 1 is reported as 480*800.
		if (display.getOrientation() % 2 == 0) {
			width = display.getWidth();
			height = display.getHeight();
		} else {
			width = display.getHeight();
			height = display.getWidth();
		}
		return width + "*" + height;
	}

	private String GetBuildParams(String name) {
		try {
			// Reads a public Build field by name through reflection. The Build fields are static,
			// so the instance passed to get is ignored. Any failure, including a null field value
			// that makes toString throw, returns an empty string.
			Field field = android.os.Build.class.getField(name);
			if (field != null) {
				android.os.Build build = new android.os.Build();
				String str = (String) field.get(build).toString();
				return str;
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	public ApnAccessorType getApnType ()
	{
	    // A new ConnectionManager is made on each call. When the network is not wifi, the APN type
	    // comes from ApnManager using the current SimInfoManager.
	    ConnectionManager conntionManager = new ConnectionManager (this.mContext);
	    // network type 1 is wifi
        if (conntionManager.getCurrentNetworkType () == 1) {
            return ApnAccessorType.WIFI;
        }
        else {
            ApnManager apnManager = new ApnManager (this.mContext, mTelephonyManager);
            return apnManager.getAPNType ();
        }  
	}

	public String getVersion() {
		return this.mVersion;
	}
	
	public String getAid() {
		return this.mAid;
	}


	public String getIMSI() {
		return this.mIMSI;
	}


	public String getCaller() {
		return this.mCaller;
	}

	/**
	 * When the cached IMEI is null or empty, both IMSI and IMEI are read again, so a later
	 * successful read also refreshes mIMSI. If there is still no IMEI but a MAC is available, the
	 * result is "mac:" followed by the MAC. That value is not cached, so the lookup repeats on the
	 * next call.
	 */
	public String getIMEI() {
		// if imei is empty, query it again.
		if(this.mIMEI == null || this.mIMEI.length() <= 0){
			
			this.mIMSI = mTelephonyManager.getIMSINumber();
			this.mIMEI = mTelephonyManager.getDeviceId();
		}
		// still no imei: fall back to the wifi MAC address
		if(this.mIMEI == null || this.mIMEI.length() <= 0){
			String macAddress = this.getLocalMacAddress();
			if(macAddress != null && macAddress.length() > 0){
				Logging.d("AppConfig", "getIMEI null use MAC:" + macAddress);
				return "mac:" + macAddress;
			}
		}
		return this.mIMEI;
	
	}

	public String getOSID() {
		return this.mOSID;
	}

	public String getUserAgent() {
		return this.mUserAgent;
	}
	
    public void setUid (String uid)
    {
        this.mUid = uid;
    }
	public String getUid() {
		// Never returns null: an unset uid comes back as a single space.
		return (this.mUid == null) ? " " : this.mUid;
	}
	public void setSid (String sid)
	{
		this.mSid = sid;
	}
	public String getSid(){
		return this.mSid;
	}

	public String getDownloadFromId () {
		return this.mDownloadFromID;
	}

	public String getLocalMacAddress() {
	    // WifiManager is asked only while no MAC is cached. A null connection info leaves the
	    // cache empty, and the method returns null.
	    if(this.mMacAddress == null || this.mMacAddress.length() <= 0){
            WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiMgr.getConnectionInfo();
            if(info != null){
                mMacAddress = info.getMacAddress();
            }
        }
	    return this.mMacAddress;
	}

	// 获取屏幕分辨率
	public String getSymResolution() {
		// Stays null until setSymResolution is called, because the constructor does not fill it.
		return this.mResolution;
	}
	
	public void setSymResolution(String resolution) {
		this.mResolution = resolution;
	}
}
