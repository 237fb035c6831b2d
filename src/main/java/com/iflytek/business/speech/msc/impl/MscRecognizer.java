/*
 * Front end for speech recognition: the status-changing calls check a status state machine, record
 * the new status and enqueue an AsrMessage for MessageProcessThread, which does the engine work
 * and calls the IMscListener. The usual order is initialize, beginRecognize, repeated
 * putRecordData, then stopRecognize; abortRecognize cancels and uninitialize shuts the worker
 * down. The status goes UNINIT to INITED (set by the worker after engine init) to SESSBEGIN to
 * AUDIOEND, and the worker sets INITED again when it ends the session. Rejected calls return
 * without throwing, several of them reporting a numeric code through the listener.
 */
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.business.speech.msc.interfaces.IMscListener;
import com.iflytek.util.log.Logging;

public class MscRecognizer {
	private final static String TAG = "SPEECH_MscRecognizer";
	
	/** 初始化引擎过程超时时间长度单位ms */
	private final static int INIT_ENGINE_TIMEOUT = 10000;
	/** 获取识别结果的超时时间长度单位ms */
	private final static int GET_RESULT_TIMEOUT = 20000;
	
	/**
	 * These fields are package-private because MessageProcessThread reads and updates them
	 * directly from the worker thread.
	 */
	MscEngine mAsrEngine=null; // ASR engine
	IMscListener mAsrListener=null; // caller listener interface
	int mInitTimeout = INIT_ENGINE_TIMEOUT; // init engine timeout
	MessageProcessThread mMessageProcess=null; // message process thread
	AsrStatus mStatus = AsrStatus.UNINIT; // ASR status
	/**
	 * Reset by beginRecognize for each session and set by the worker when the final result
	 * arrives.
	 */
	boolean mResultDone = false; // ASR Result is over
	String mAppId = null; // SDK AppId
	String mErrDetail = null; // error memo
	int mSampleRate = 16000; // 录音采样频率，默认16000Hz
	
	public String getErrDetail() {
		return mErrDetail;
	}
	
	public void setMscConfig(MscConfig config) {
		if (mAsrEngine!=null) {
			mAsrEngine.setMscConfig(config);
		}
	}
	
	public void setAppConfig(AppConfig config) {
		if (mAsrEngine!=null) {
			mAsrEngine.setAppConfig(config);
		}
	}
	
	public MscRecognizer(Context context, IMscListener listener) {
		mAsrEngine = new MscEngine(context);
		mAsrListener = listener;
	}

	/**
	 * 引擎初始化
	 * @param appId
	 * @param initTimeout 超时时间
	 */
	public synchronized void initialize(String appId, int initTimeout) {
		mAppId = appId;
		mInitTimeout = initTimeout;
		// The worker is created once and reused; a new one is made only after UNINIT processing
		// clears this reference.
		if (mMessageProcess == null) {
			mMessageProcess = new MessageProcessThread(this);
			mMessageProcess.start();
			mMessageProcess.setName("MessageProcessThread");
		}
		// The status becomes INITED only once the worker has run engine initialization, so a
		// beginRecognize made right after this can still be rejected with 801007.
		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.INIT;
		mMessageProcess.AddMessage(msg);
	}
	
	/**
	 * 引擎反初始化
	 */
	public synchronized void uninitialize() {
		// With a session active, abortRecognize queues an ABORT ahead of the UNINIT message.
		if (mMessageProcess != null && AsrStatus.UNINIT != getStatus()) {
			abortRecognize();
			setStatus(AsrStatus.UNINIT);
			AsrMessage msg = new AsrMessage(this);
			msg.eMessage = MessageType.UNINIT;
			mMessageProcess.AddMessage(msg);
		}
	}

	/**
	 * 启动识别
	 * @param recognizeParamater recognize parameters
	 * @param grammar
	 * @param sampleRate 录音采样频率，默认16000Hz
	 */
	public synchronized void beginRecognize(String recognizeParamater, String grammar, int sampleRate) {
		if (AsrStatus.INITED != getStatus()) {
			mErrDetail = "beginRecognize-mStatus="+ mStatus;
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null) {
				mAsrListener.onError(801007);
			}
			return;
		}
		
		if(grammar==null)grammar="\0";
		if(mMessageProcess == null) {
			mErrDetail = "beginRecognize-mMessageProcess=null";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onError(801008);
			}
			return;
		}
		mSampleRate = sampleRate; // 设置录音采样频率
		mResultDone = false;
		mErrDetail = null;
		// The status is set before the worker starts the session, so putRecordData calls made
		// right after this are accepted and queued behind SESSBEGIN.
		setStatus(AsrStatus.SESSBEGIN);
		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.SESSBEGIN;
		msg.param1 = recognizeParamater;
		msg.param2 = grammar;
		if(!mMessageProcess.AddMessage(msg)) {
			mErrDetail = "beginRecognize-AddMessage failure";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onError(801006);
			}
			setStatus(AsrStatus.INITED);
		}
	}

	/**
	 * 停止录音(写入音频至结束)
	 */
	public synchronized void stopRecognize() {
		Logging.d(TAG, "stopRecognize-mStatus=" + mStatus);
		// In any status other than SESSBEGIN the call returns without telling the listener.
		if(AsrStatus.SESSBEGIN != getStatus())
		{
			
			return;
		}
		
		if(mMessageProcess == null) {
			mErrDetail = "stopRecognize-mMessageProcess=null";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onError(801008);
			}
			return;
		}
		// AUDIOEND makes putRecordData refuse new audio, while chunks already queued ahead of this
		// message are still sent.
		setStatus(AsrStatus.AUDIOEND);
		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.AUDIOEND;
		if (!mMessageProcess.AddMessage(msg)) {
			mErrDetail = "stopRecognize-AddMessage failure";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onError(801006);
			}
			setStatus(AsrStatus.INITED);
		}
	}

	/**
	 * 停止识别并清除识别结果
	 */
	public synchronized void abortRecognize() {
		// Returning when idle or already aborting keeps repeated aborts, including those the
		// worker makes on errors, from queuing more ABORT messages.
		if (AsrStatus.INITED == getStatus() || AsrStatus.ABORT == getStatus()) {
			return;
		}

		if (mMessageProcess == null) {
			mErrDetail = "abortRecognize-mMessageProcess=null";
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null) {
				mAsrListener.onError(801008);
			}
			return;
		}
		// Pending audio or AUDIOEND messages are discarded first so ABORT is handled next rather
		// than after them.
		mMessageProcess.clear();
		setStatus(AsrStatus.ABORT);
		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.ABORT;
		if(!mMessageProcess.AddMessage(msg)) {
			mErrDetail = "abortRecognize-AddMessage failure";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onError(801006);
			}
			setStatus(AsrStatus.INITED);
		}		
	}

	/**
	 * 上传联系人语法
	 * @param contacts
	 * @param grammarType
	 * @param pkgName
	 */
	public synchronized boolean uploadContact(String[] contacts, String grammarType, String pkgName) {
		// A wrong status is only logged here; the upload is still queued and the status is left
		// unchanged.
		if(AsrStatus.INITED != getStatus()){
			mErrDetail = "uploadContact-mStatus="+ mStatus;
			Logging.d(TAG, mErrDetail);
		}
		
		boolean bOK = false;
		if(mMessageProcess == null) {
			mErrDetail = "uploadContact-mMessageProcess=null";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onContactGrammarID(null, 801008);
			}
			return bOK;
		}
		
		if(pkgName != null) {
			mAsrEngine.setContactGrammarID(pkgName);
		}

		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.UPLOADCONTACT;
		msg.param1 = contacts;		
		msg.param2 = grammarType;
		if(!mMessageProcess.AddMessage(msg)) {
			mErrDetail = "uploadContact-AddMessage failure";
			Logging.d(TAG, mErrDetail);
			if(mAsrListener != null) {
				mAsrListener.onContactGrammarID(null, 801006);
			}
			return bOK;
		}
		// true only means the message was queued; the grammar ID or the error arrives later
		// through onContactGrammarID.
		bOK = true;
		return bOK;
	}
	
	/**
	 * 上传联系人语法
	 * @param contacts
	 * @return
	 */
	public synchronized boolean uploadContact(String[] contacts)
	{
		return uploadContact(contacts, null, null);
	}
	
	public synchronized void mspSearchText(String grammar, String searchText) {
		if (AsrStatus.INITED != getStatus()) {
			mErrDetail = "mspSearch-mStatus="+ mStatus;
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null) {
				mAsrListener.onSearchResult(null, 801007);
			}
			return;
		}

		if (mMessageProcess == null) {
			mErrDetail = "mspSearch-mMessageProcess=null";
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null) {
				mAsrListener.onSearchResult(null, 801008);
			}
			return;
		}

		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.TEXT_SEARCH;
		msg.param1 = grammar;
		msg.param2 = searchText;
		if (!mMessageProcess.AddMessage(msg)) {
			mErrDetail = "mspSearch-AddMessage failure";
			Logging.d(TAG, mErrDetail);
			if (mAsrListener != null) {
				mAsrListener.onSearchResult(null, 801006);
			}
			return;
		}
		// While TEXT_SEARCH is set, beginRecognize and further searches are rejected until the
		// worker's onMspSearch sets INITED.
		setStatus(AsrStatus.TEXT_SEARCH);
	}

	/**
	 * 送入音频
	 * @param buffer
	 * @param len
	 */
	public synchronized void putRecordData(byte[] buffer, int len) {
		// Each chunk becomes one AUDIOWRITE message holding the caller's buffer reference rather
		// than a copy, so the caller must not reuse the buffer until the worker has sent it.
		if (AsrStatus.SESSBEGIN != getStatus()) {
			mErrDetail = "putRecordData-mStatus="	+ mStatus;
			Logging.d(TAG, mErrDetail);
			return;
		}

		if (mMessageProcess == null) {
			return;
		}

		AsrMessage msg = new AsrMessage(this);
		msg.eMessage = MessageType.AUDIOWRITE;
		msg.param1 = buffer;
		msg.param2 = Integer.valueOf(len);
		mMessageProcess.AddMessage(msg);	
	}
	
	/**
	 * 获取最近识别错误码
	 * @return
	 */
	public synchronized int getErrCode() {
		if (mAsrEngine != null) {
			return mAsrEngine.getErrorCode();
		}
		return 0;
	}
	
	/**
	 * 获取当前的ASR状态
	 * @return
	 */
	final synchronized AsrStatus getStatus() {
		return mStatus;
	}
	
	/**
	 * 设置ASR状态
	 * @param status
	 */
	final synchronized void setStatus(AsrStatus status) {
		mStatus = status;
	}
	
	public boolean isIdle() {
		return (getStatus()==AsrStatus.INITED);
	}
	
	/**
	 * TEXT_SEARCH, ABORT and UNINIT count as neither idle nor running.
	 */
	public boolean isRuning() {
		return (getStatus() == AsrStatus.SESSBEGIN
				|| getStatus() == AsrStatus.AUDIOEND);
	}
}
