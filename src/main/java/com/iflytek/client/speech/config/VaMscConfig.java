/*
 * Builds the comma-separated key=value strings used for login, init and per-session speech
 * requests. It fills them from a fixed server URL, the AppConfig's APN type, IMEI and sid, and
 * location and user fields stored through the setters. A single instance lives in a static field,
 * so createInstance must run before getInstance, which throws NullPointerException until then.
 */
package com.iflytek.client.speech.config;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.impl.MscConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 智能终端语音云配置类
 */
public class VaMscConfig extends MscConfig {

	/**
	 * 短信场景
	 */
	public static final String SCENE_SMS = "sms";
	/**
	 * 其他场景
	 */
	public static final String SCENE_ALL = "all";
	
	//-----------------------------------------------------------
	//智能终端云平台URL
	private static final String MSC_URL = "http://dev.voice-service.example/VocAsit.htm";
	
	/**
	 * Set by the constructor itself, so any construction makes the instance visible to
	 * getInstance; it is never cleared.
	 */
	private static VaMscConfig mSelf = null;
	
	private String mVaCity;			//当前城市	
	private String mVaStreet;		//当前街道	
	private String mVaPos;			//当前位置	
	private String mVaLongtitude;	//经度	
	private String mVaLatitude;		//纬度	
	private String mVaCustom;
	private String mVaUserId; //用户标识
	
	/**
	 * These formatters and mDate are reused by every getSessionParam call, which resets mDate to
	 * the current time before formatting it in the default time zone.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd"); //会话日期
	private SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");  //会话时间
	
	private Date mDate = new Date(); 
	
	/**
	 * 构造函数
	 * @param ctx
	 */
	private VaMscConfig(Context ctx) {
		super(ctx);
		mSelf = this;
		mContext = ctx;
		// mAppConfig is read by getInitParam, getUserId and getSessionParam, so it must exist
		// before any of them runs.
		mAppConfig = new AppConfig(mContext);
	}
	
	/**
	 * 获得单例获对象
	 * @return
	 */
	public static VaMscConfig getInstance() {
		if (null == mSelf) {
			//如果此处异常说明还未正确调用VaMscConfig.createInstance方法
			throw new NullPointerException();
		}
		return mSelf;
	}
	
	/**
	 * MscConfig实例的创建方法
	 * @param ctx
	 * @return
	 */
	public static VaMscConfig createInstance(Context ctx) {
		// A repeated call returns the existing instance and ignores the new context.
		if (null != mSelf) {
			return mSelf;
		}
		return new VaMscConfig(ctx);
	}

	/**
	 * 服务器登录参数
	 */
	@Override
	public String getLoginParam(String appid) {
		// For appid "123" the result is "appid=123,server_url=" followed by MSC_URL.
		String loginParam = "appid=" + appid + ",server_url=" + getServerUrl();
		return loginParam;
	}

	/**
	 * 调用业务初始化参数，包括引擎参数和网络配置
	 */
	@Override
	public String getInitParam(String appid, int timeOut) {
		String initParam = "";
		// 指定连接代理
		String proxyType = mAppConfig.getApnType().toString();
		// The trailing comma lets the engine, user and server block below be appended directly.
		initParam = initParam + "wap_proxy=" + proxyType + ",";
		
		// 指定服务器地址、引擎参数、用户信息及引擎鉴权参数
		initParam = initParam 
			+ "vad_enable=false,auth=1" 
			+ ",usr=" + getUserId()
			+ ",appid=" + appid 
			+ ",server_url=" + getServerUrl() 
			+ ",timeout=" + timeOut
			+ ",search_best_url=true"
			+ '\0';

		// The string ends in a '\0' character after search_best_url=true, and usr carries the IMEI
		// followed by '|'.
		return initParam;
	}

	@Override
	public String getServerUrl() {
		return MSC_URL;
	}
	
	@Override
	public String getUserId() {
		// The '|' suffix means the result is never null or empty, even when getIMEI returns null
		// (giving "null|"), so the usr= check in getSessionParam always passes.
		return mAppConfig.getIMEI() + "|";
	}

	@Override
	public String getUserPasswd() {
		return null;
	}
	
	@Override
	public String getSessionGrammar(String scene) {
		// Every scene gets the same one-character string holding only '\0'.
		String sessionGrammar = "\0";

		return sessionGrammar;
	}
	
	@Override
	public String getSessionParam(String scene, int sampleRate) {
		String proxyType = mAppConfig.getApnType().toString();
		String sessionParam = "";
		sessionParam += "wap_proxy=" + proxyType;
		
		String token = mAppConfig.getSid();
		if (token != null && token.length() == 0) {
			token = null;
		}
		if (getUserId() != null && getUserId().length() > 0) {
			sessionParam += ",usr=" + getUserId();
		}
		
		sessionParam += ",extid=" + token;
		sessionParam += ",aue=speex-wb,ssm=1,auf=audio/L16;rate=" + sampleRate;
		// Integer division names the engine by rate: 16000 gives "ent=sms16k", 8000 gives "sms8k",
		// 11025 gives "sms11k".
		sessionParam += ",sub=iat,ent=sms" + (sampleRate/1000) + "k";

		// Only the SMS scene asks for json results with sch=0. Any other scene, including null,
		// takes the else branch with sch=1 and its name in vascn, so null is sent as "vascn=null".
		if (SCENE_SMS.equals(scene)) {
			sessionParam += ",sch=0,rst=json";
		} else {
			sessionParam += ",sch=1";
			sessionParam += ",vaver=1.1";
			sessionParam += ",vascn=" + scene;
			
			// Each location field is appended only when it is non-null and non-empty; otherwise
			// its key is left out.
			if (mVaCity != null && mVaCity.length() > 0) {
				sessionParam += ",vacity=" + mVaCity;
			}

			if (mVaStreet != null && mVaStreet.length() > 0) {
				sessionParam += ",vastreet=" + mVaStreet;
			}
			if (mVaPos != null && mVaPos.length() > 0) {
				sessionParam += ",vapos=" + mVaPos;
			}
			if (mVaLongtitude != null && mVaLongtitude.length() > 0) {
				sessionParam += ",valong=" + mVaLongtitude;
			}
			if (mVaLatitude != null && mVaLatitude.length() > 0) {
				sessionParam += ",valat=" + mVaLatitude;
			}

			mDate.setTime(System.currentTimeMillis());
			sessionParam += ",date=" + mDateFormat.format(mDate) + ",time=" + mTimeFormat.format(mDate);

			if (mAppConfig.getIMEI() != null && mAppConfig.getIMEI().length() > 0) {
				sessionParam += ",vaimei=" + mAppConfig.getIMEI();
			}
			// Unlike the other fields, an empty custom value is still sent, as "vacustom=".
			if (mVaCustom != null) {
				sessionParam += ",vacustom=" + mVaCustom;
			}
			if (mVaUserId != null && mVaUserId.length() > 0) {
				sessionParam += ",USRID=" + mVaUserId;
			}
		}

		return sessionParam;
	}

	/**
	 * The setters only store values. They take effect at the next getSessionParam call, and only
	 * for non-SMS scenes.
	 */
	public void setVaCity(String mVaCity) {
		this.mVaCity = mVaCity;
	}

	public void setVaStreet(String mVaStreet) {
		this.mVaStreet = mVaStreet;
	}

	public void setVaPos(String mVaPos) {
		this.mVaPos = mVaPos;
	}

	public void setVaLongtitude(String mVaLongtitude) {
		this.mVaLongtitude = mVaLongtitude;
	}

	public void setVaLatitude(String mVaLatitude) {
		this.mVaLatitude = mVaLatitude;
	}

	public void setVaCustom(String mVaCustom) {
		this.mVaCustom = mVaCustom;
	}
	
	public void setVaUserId(String mVaUserId) {
		this.mVaUserId = mVaUserId;
	}

}
