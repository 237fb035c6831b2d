/*
 * Runs one text-to-speech cycle through the native MSC engine. `speak` begins a session, puts the
 * text, pulls audio in a loop and always ends the session, in that order, and initializes the
 * engine on first use. Every native call writes its error code and synthesis status into the one
 * shared `mQttsQisrOut`, and `speak` reads it back to build its return value. `stop` only sets a
 * volatile flag, which the synchronized `speak` checks between steps and on each loop pass.
 * `setMscConfig` must come before `speak`, and `destory` releases the engine so the next `speak`
 * initializes it again.
 */
package com.iflytek.business.speech.msc.impl;

import com.iflytek.business.speech.msc.interfaces.ITtsMscListener;
import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.util.log.Logging;

import java.io.UnsupportedEncodingException;

/**
 * 文件名称：TtsMscEngine.java
 * 类功能描述：MSC集成调用类
 */
public class TtsMscEngine {
	
	private static final String TAG = "SPEECH_TtsMscEngine";
	
	public static final int MODE_SYN = 0; // 同步合成方法
	public static final int MODE_ASYN = 1; // 异步合成方法

	/**
	 * Set to true only when QTTSInit returns 0, and cleared by destory; while false, qttsSessBegin
	 * retries qttsInit.
	 */
	private boolean mInitOk; // msc是否初始化完成

	private MscConfig mMscConfig; // 配置

	/**
	 * Shared output record: holds the error code and synthesis status left by the latest native
	 * call, which speak reads after any failure.
	 */
	private MSCSessionInfo mQttsQisrOut = new MSCSessionInfo();

	/**
	 * Volatile because stop is not synchronized and writes it from another thread while speak
	 * holds the monitor.
	 */
	private volatile boolean mAbortTTS = false; // 用户中断
	private String mAppid = "";
	private int mTimeout = 10000;
	/**
	 * Non-null from a session begin until qttsSessEnd nulls it, so a second end does nothing.
	 */
	private char[] mSessionId; // 会话ID

	private static final String DEF_CHARACTER_SET = "GB2312"; // 数据的默认编码格式

	private static final int DEF_SPEED = 50; // 默认语速

	private static final int DEF_VOLUME = 50; // 默认音量
	
	/**
	 * Only stores the values; they reach the engine through the config's init and session params
	 * at the next qttsInit or session begin.
	 */
	public void initTts(String appid, int timeout){
		mAppid = appid;
		mTimeout = timeout;
	}

	public void setMscConfig(MscConfig config) {
		mMscConfig = config;
	}

	/**
	 * 方法名称：stop
	 * 参数：
	 * 返回类型：
	 * 功能描述：中止正在合成的音频数据
	 * 异常描述：
	 */
	public void stop() {
		Logging.e(TAG, "stop");
		mAbortTTS = true;
	}

	/**
	 * 方法名称：destory
	 * 参数：
	 * 返回类型：
	 * 功能描述：释放内存
	 * 异常描述：
	 */
	public synchronized void destory() {
		// The guard makes a repeated destory a no-op, so QTTSFini runs once per successful init.
		if (mInitOk) {
			mInitOk = false;
			qttsFini();
		}
	}

	/** 入参说明：
	 * text     需要合成的文字
	 * listener 合成回调句柄
	 * mode     合成模式，同步 or 异步
	 */
	public synchronized int speak(String text, ITtsMscListener listener,
			int mode) {
		int ret = 0;
		// Clears any stop issued before this call, so only a stop during this synthesis aborts it.
		mAbortTTS = false;

		if (qttsSessBegin(mode) && !mAbortTTS) {         //  1 初始化引擎
			if (qttsTextPut(text) && !mAbortTTS) {       //  2 设置参数 并 传入待合成的文字
				// On full success ret stays 0; if the listener refused a chunk or stop was called,
				// the error code is usually 0, so 0 is returned then too.
				if (!qttsAudioGet(listener)) {           //  3 获取合成后的音频
					ret = mQttsQisrOut.getQttsErrCode();
				}
				// The session is ended on every path; qttsSessEnd checks for a null id, so a
				// failed begin is handled as well.
				qttsSessEnd(); //释放当前合成会话
			} else {
				ret = mQttsQisrOut.getQttsErrCode();
				// A failed text put leaves the begin's code 0; only a stop returns 0 here.
				if (0 == ret && !mAbortTTS)
					ret = -1;
				qttsSessEnd();  //释放当前合成会话
			}
		} else {
			ret = mQttsQisrOut.getQttsErrCode();
			// Without a config nothing began and the code is 0; only a stop returns 0 here.
			if (0 == ret && !mAbortTTS)
				ret = -1;
			qttsSessEnd();  //释放当前合成会话
		}
		return ret;
	}

	private void qttsInit() {
		String param = null;
		int ret = 0;

		// With no config, mInitOk stays false and qttsSessBegin skips the session, so speak
		// returns -1.
		if(mMscConfig==null){
			Logging.e(TAG, "QTTSInit config null");
		}else{
			param = mMscConfig.getInitParam(mAppid, mTimeout);
			Logging.d(TAG, "QTTSInit params = " + param);
			if ((ret = MSC.QTTSInit(param.getBytes())) == 0) {
				Logging.d(TAG, "QTTSInit end ");
				mInitOk = true;
			} else {
				Logging.e(TAG, "QTTSInit error=" + ret);
				mInitOk = false;
			}
		}
	}

	/**
	 * 方法名称：qttsSessBegin
	 * 参数：mode 合成模式，同步 or 异步
	 * 返回类型：boolean
	 * 功能描述：
	 * 异常描述：
	 */
	private boolean qttsSessBegin(int mode) {
		String session_param = "";
		boolean ret = false ;

		if (!mInitOk) {
			qttsInit();
		}
		if(mInitOk){		
			// For example, MODE_SYN appends ",ssm=0" to the config's session string; any other
			// mode value appends ",ssm=1".
			session_param = mMscConfig.getSessionParam(mAppid,mTimeout)+","+getModeParams(mode);
	
			Logging.d(TAG, "QTTSSessionBegin params=" + session_param);
			mSessionId = MSC.QTTSSessionBegin(session_param.getBytes(),
					mQttsQisrOut);
			// A returned id with a nonzero code still counts as failure; the id is kept, so
			// speak's qttsSessEnd still closes it.
			if ((mSessionId == null)
					|| (mQttsQisrOut.getQttsErrCode() != 0)) {
				Logging.e(TAG, "QTTSSessionBegin Error ="
						+ mQttsQisrOut.getQttsErrCode());
				ret = false;
			} else {
				Logging.d(TAG, "QTTSSessionBegin end");
				ret =  true;
			}
		}
		return ret ;
	}

	private boolean qttsTextPut(String words) {
		int ret = 0;

		// Null or empty text fails before any native call; the begin's error code is then 0, which
		// speak maps to -1.
		if (null == words || 0 == words.length()) {
			return false;
		}
		try {
			byte[] textBytes = words.getBytes(DEF_CHARACTER_SET);
			ret = MSC.QTTSTextPut(mSessionId, textBytes);
			Logging.d(TAG, "QTTSTextPut Error Code = " + ret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return (ret == 0);
	}

	private boolean qttsAudioGet(ITtsMscListener listener) {
		byte[] audio_data = null;

		// Resets the status so a 2 left by an earlier session does not end the loop before any
		// audio is fetched.
		mQttsQisrOut.setQttsSynthStatus(0);
		while (true) {
			// 合成状态 2 表示音频数据已全部获取
			if ((mQttsQisrOut.getQttsSynthStatus() == 2)
					|| mAbortTTS || mQttsQisrOut.getQttsErrCode() != 0) {
				break;
			}
			audio_data = MSC.QTTSAudioGet(mSessionId, mQttsQisrOut);
			Logging.d(TAG, "AudioGet staus=" + mQttsQisrOut.getQttsSynthStatus()
					+ ",QttsErrCode=" + mQttsQisrOut.getQttsErrCode());

			if (audio_data != null) {
				Logging.d(TAG, "AudioGet buf_length=" + audio_data.length);
			}

			// Each chunk goes to the listener with the current position; a false reply ends the
			// loop with status not 2, so the method returns false.
			if ((null != audio_data) && (null != listener) && !mAbortTTS) {
				if (!listener.onAudioGet(audio_data,getAudioPos())) {
					Logging.d(TAG, "AudioGet onAudioGet false");
					break;
				}
			}
		}

		// Success needs all three: every chunk fetched, no stop, and no native error.
		if ((mQttsQisrOut.getQttsSynthStatus() == 2)
				&& !mAbortTTS && mQttsQisrOut.getQttsErrCode() == 0) {
			return true;
		} else {
			Logging.d(TAG, "AudioGet Error=" + mQttsQisrOut.getQttsErrCode());
			return false;
		}
	}

	/**
	 * 方法名称：getAudioPos
	 * 描述：获取音频合成信息里面的音频合成的位置信息
	 * 参数：
	 * @return int
	 */
	private int getAudioPos() {
		try {
			// The position is parsed from the text after the first '=': "x=120" gives 120; a
			// missing '=' makes indexOf return -1, so the whole string is parsed, and any
			// exception yields 0.
			String prams = new String(MSC.QTTSAudioInfo(mSessionId));
			return Integer.parseInt(prams.substring(prams.indexOf('=') + 1));
		} catch (Exception e) {
			Logging.e(TAG, "getProgress", e);
		}
		return 0;
	}

	/**
	 * 方法名称：qttsSessEnd
	 * 参数：
	 * 返回类型：boolean
	 * 功能描述：结束当前会话
	 * 异常描述：
	 */
	private boolean qttsSessEnd() {
		int ret;

		if(mSessionId != null){
			Logging.d(TAG, "QTTSSessionEnd into");
			ret = MSC.QTTSSessionEnd(mSessionId, null);
			// The id is cleared even when the end call fails, so it is never ended twice.
			mSessionId = null;
			if (ret != 0) {
				Logging.d(TAG, "QTTSSessionEnd Error Code = " + ret);
			} else {
				Logging.d(TAG, "QTTSSessionEnd end");
			}
			return (ret == 0);
		}
		return true;
	}

	/**
	 * 方法名称：qttsFini
	 * 参数：
	 * 返回类型：boolean
	 * 功能描述：释放引擎
	 * 异常描述：
	 */
	private boolean qttsFini() {
		int ret;

		Logging.d(TAG, "QTTSFini begin");
		ret = MSC.QTTSFini();
		if (ret != 0) {
			Logging.d(TAG, "QTTSFini Error Code = " + ret);
		} else {
			Logging.d(TAG, "QTTSFini end");
		}
		return (ret == 0);
	}

	/**
	 * 方法名称：getModeParams
	 * 描述：得到同步\异步方式的参数字符串。
	 * 参数：
	 * @param mode
	 * @return String
	 */
	private String getModeParams(int mode) {
		// Only 0 selects ssm=0; every other value selects ssm=1.
		if (mode == MODE_SYN) {
			return "ssm=0";
		} else {
			return "ssm=1";
		}
	}

	/**
	 * 方法名称：getSpeedParams
	 * 描述：获取语速
	 * 参数：
	 * @param speed
	 * @return String
	 */
	@SuppressWarnings("unused")
	private String getSpeedParams(int speed) {
		// For example, 45 gives "spd=medium", 20 hits the first branch ("x-slow"), and values
		// outside 0..100 fall back to medium.
		if (speed >= 0 && speed <= 20) {
			return "spd=x-slow";
		} else if (speed >= 20 && speed < 40) {
			return "spd=slow";
		} else if (speed >= 40 && speed < 60) {
			return "spd=medium";
		} else if (speed >= 60 && speed < 80) {
			return "spd=fast";
		} else if (speed >= 80 && speed <= 100) {
			return "spd=x-fast";
		}
		return "spd=medium";
	}

	/**
	 * 方法名称：getVolumeParams
	 * 描述：获取音量
	 * 参数：
	 * @param volume
	 * @return String
	 */
	@SuppressWarnings("unused")
	private String getVolumeParams(int volume) {
		// For example, 0 gives silent, 10 gives x-soft, and values below 0 or above 100 fall back
		// to medium.
		if (volume == 0) {
			return "vol=silent";
		} else if (volume > 0 && volume < 20) {
			return "vol=x-soft";
		} else if (volume >= 20 && volume < 40) {
			return "vol=soft";
		} else if (volume >= 40 && volume < 60) {
			return "vol=medium";
		} else if (volume >= 60 && volume < 80) {
			return "vol=loud";
		} else if (volume >= 80 && volume <= 100) {
			return "vol=x-loud";
		}
		return "vol=medium";
	}

	/**
	 * 方法名称：getByteByString
	 * 描述：返回string的字节数组
	 * 参数：
	 * @param words
	 * @return char[]
	 */
	@SuppressWarnings("unused")
	private char[] getByteByString(String words) {
		byte[] bytes = null;
		char[] chars = null;
		if (words != null && words.length() != 0) {
			try {
				bytes = words.getBytes(DEF_CHARACTER_SET);
				chars = new char[bytes.length];

				for (int i = 0; i < bytes.length; i++) {
					chars[i] = (char) bytes[i];
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			Logging.d(TAG, "getByteByString null or size is 0.");
		}

		return chars;
	}

	/**
	 * 方法名称：getUpTrafficFlow
	 * 描述：得到引擎合成的上行流量。
	 * 参数：
	 * @return int
	 */
	public int getUpTrafficFlow() {
		char[] qttsParamValue = new char[256];
		int upflow = 0;

		// The 256-char buffer is installed before QTTSGetParam so the engine can write the value
		// into it; a nonzero return or an unparsable value gives 0.
		mQttsQisrOut.setQttsParamValue(qttsParamValue);
		int ret = MSC.QTTSGetParam(mSessionId, "upflow\0".getBytes(), mQttsQisrOut);
		if (ret == 0) {
			if (mQttsQisrOut.getQttsParamValue() != null) {
				try {
					upflow = Integer.parseInt(new String(mQttsQisrOut.getQttsParamValue()));
				} catch (Exception e) {
				}
			}
		}
		return upflow;
	}

	/**
	 * 方法名称：getDownTrafficFlow
	 * 描述：得到引擎合成的下行流量。
	 * 参数：
	 * @return int
	 */
	public int getDownTrafficFlow() {
		char[] qttsParamValue = new char[256];
		int downflow = 0;

		// Same steps as getUpTrafficFlow, but with the downflow key; a failure also gives 0.
		mQttsQisrOut.setQttsParamValue(qttsParamValue);
		int ret = MSC.QTTSGetParam(mSessionId, "downflow\0".getBytes(), mQttsQisrOut);
		if (ret == 0) {
			if (mQttsQisrOut.getQttsParamValue() != null) {
				try {
					downflow = Integer.parseInt(new String(mQttsQisrOut.getQttsParamValue()));
				} catch (Exception e) {
				}
			}
		}
		return downflow;
	}

}
