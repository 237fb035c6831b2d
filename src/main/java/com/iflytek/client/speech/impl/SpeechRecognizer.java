/*
 * Runs one speech recognition session at a time over up to three engines: offline Aitalk, online
 * MSC and wake-word. Bits of an engine type select them, and the outcome goes back to an
 * IRecognitionListener. The public start, stop and abort calls only queue messages for
 * RecognizerThread. Recorded frames enter onRecordData and go either to the wake-word engine or
 * through VADThread into putAudioData. MSC events are posted as messages to a CallbackHandler
 * running on its own HandlerThread. The engine callbacks gather results in mCurrentResult, record
 * per-engine error codes, and end the session with selfAbortRecognize. onSelfFinishCallback then
 * turns that state into a single onResults or onError.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.iflytek.aitalk.Aitalk4;
import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.impl.AitalkRecognizer;
import com.iflytek.business.speech.aitalk.impl.IvwEngine;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.business.speech.msc.impl.MscRecognizer;
import com.iflytek.business.speech.msc.interfaces.IMscListener;
import com.iflytek.business.vad.VadCheck;
import com.iflytek.client.recorder.PcmRecordListener;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.client.speech.config.AitalkManager;
import com.iflytek.client.speech.config.ResultsAnalyser;
import com.iflytek.client.speech.config.VaMscConfig;
import com.iflytek.client.speech.interfaces.IResultsAnalyser;
import com.iflytek.client.speech.interfaces.ISpeechRecognizer;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.vad.VadFileLog;

import java.util.ArrayList;
import java.util.List;

public class SpeechRecognizer implements PcmRecordListener, ISpeechRecognizer
{
	static final String TAG = "SPEECH_SpeechRecognizer";

	/**
	 * Request codes handled by RecognizerThread.processMessage.
	 */
	final static int MSG_START_RECO = 1;
	final static int MSG_STOP_RECO = 2;
	final static int MSG_ABORT_RECO = 3;

	/**
	 * Message codes sent to mCallbackHandler for the callback thread.
	 */
	private final static int MSG_CALLBACK_SELF_ERROR = 11;
	private final static int MSG_CALLBACK_MSC_RESULT = 12;
	private final static int MSG_CALLBACK_MSC_PART_RESULT = 13;
	private final static int MSG_CALLBACK_AITALK_RESULT = 14;

	private final static int MSG_CALLBACK_MSC_ERROR = 16;
	private final static int MSG_CALLBACK_AITALK_ERROR = 17;

	final static int MSG_CALLBACK_SELF_FINISH = 19;
	final static int MSG_CALLBACK_END_SPEECH = 20;
	final static int MSG_CALLBACK_BEGIN_SPEECH = 21;

	final Context mContext;

	ConnectionManager mConnectionManager;

	/**
	 * Changed only through setStatus, which enforces the session order.
	 */
	RecoStatus mStatus = RecoStatus.Idle;
	private RecognizerThread mRecognizerThread;
	private Looper mCallbackLooper;
	CallbackHandler mCallbackHandler;
	MscRecognizer mMsc;
	AitalkRecognizer mAitalk;
	IvwEngine mIvwEngine;
	SoundManager mSoundManager;
	VADThread mVadThread;
	IResultsAnalyser mResultsAnalyser;

	// 默认的录音超时值（ms）
	public static final int DEF_SPEECH_TIME_OUT = 30000;
	// 默认的最大前端点静音值（ms）
	public static final int DEF_SPEECH_BEGINPOINT_TIME = 3000;
	// 默认的后端点静音值（ms）
	public static final int DEF_SPEECH_ENDPOINT_TIME = 2000;

	// 起始点静音多长时间判为错误
	int mVadBegin = DEF_SPEECH_BEGINPOINT_TIME;
	// 结束点静音多长时间判为说话结束
	int mVadEnd = DEF_SPEECH_ENDPOINT_TIME;
	// 录音超时
	int mVadTimeout = DEF_SPEECH_TIME_OUT;

	// 当前所用语音引擎：0x1 aitalk，0x10 msc，0x100 唤醒词
	int mCurrentEngineType = 0;
	/**
	 * Per-session engine error codes, cleared on each accepted start; 0 means no error.
	 * onSelfFinishCallback prefers the MSC code over the Aitalk one.
	 */
	int mCurrentAitalkError = 0;
	int mCurrentMscError = 0;

	/**
	 * Results collected for the session; reset and put lock on the list itself. They are delivered
	 * together in one onResults.
	 */
	private List<RecognizerResult> mCurrentResult = new ArrayList<RecognizerResult>();
	PcmRecorder mPcmRecorder;
	/**
	 * Set by createInstance, cleared by destory; getInstance throws while it is null.
	 */
	static SpeechRecognizer mInstance;

	/**
	 * Starts RecognizerThread, the callback HandlerThread and VADThread, and creates every engine.
	 * A VAD initialization failure is only logged, so construction still completes.
	 */
	private SpeechRecognizer(Context context)
	{
		mContext = context;
		mRecognizerThread = new RecognizerThread(this);
		mRecognizerThread.setPriority(Thread.MAX_PRIORITY);
		mRecognizerThread.setName("RecognizerThread");
		mRecognizerThread.start();

		mMsc = new MscRecognizer(context, mMscListener);

		mAitalk = AitalkRecognizer.getInstance(context);
		// 初始化aitalk相关数据
		AitalkManager.initGrammarFile(context);
		// 初始化VAD
		if (!VadCheck.initialize()) {
			LoggingTime.e(TAG, "SpeechRecognizer create but not initialize mVad.");
		}
		// 初始化消息队列
		HandlerThread msgthreaed = new HandlerThread("RecognizerMsgThread", 5);
		msgthreaed.start();
		mCallbackLooper = msgthreaed.getLooper();
		mCallbackHandler = new CallbackHandler(this, mCallbackLooper);
		// 创建音频处理类
		mSoundManager = new SoundManager(context);
		// 唤醒词引擎
		mIvwEngine = new IvwEngine(context);
		// VAD
		mVadThread = new VADThread(this);
		mVadThread.setPriority(Thread.MAX_PRIORITY);
		mVadThread.setName("VadThread");
		mVadThread.start();
		// ResultAnalyser
		mResultsAnalyser = new ResultsAnalyser(context);
		// VaMscConfig
		VaMscConfig.createInstance(context);
	}

	/**
	 * Each call builds a new recognizer with its own threads and replaces mInstance; the previous
	 * object is not destroyed here.
	 */
	public static SpeechRecognizer createInstance(Context context)
	{
		mInstance = new SpeechRecognizer(context);
		return mInstance;
	}

	public static SpeechRecognizer getInstance()
	{
		if (mInstance == null) {
			throw new NullPointerException("Please createInstance first");
		}
		return mInstance;
	}

	/**
	 * Stops the worker threads, engines, recorder and callback looper, and clears mInstance, so
	 * getInstance throws afterwards.
	 */
	public void destory()
	{
		mRecognizerThread.stop(0);
		VadCheck.uninitialize();
		mMsc.uninitialize();
		mAitalk.destroy();
		if (mPcmRecorder != null) {
			mPcmRecorder.release();
			mPcmRecorder = null;
		}
		mCallbackLooper.quit();
		mSoundManager.release();
		mIvwEngine.release();
		mVadThread.stop(0);

		mInstance = null;
	}

	public void setResultsAnalyser(IResultsAnalyser resultsAnalyser)
	{
		mResultsAnalyser = resultsAnalyser;
	}

	/**
	 * Selects the version-2 resources before the Aitalk engine is created, then initializes the
	 * grammars against this recognizer.
	 */
	public void initAitalk(int aitalkInitTimeout)
	{
		// 使用第二版资源
		Aitalk4.setReourceVesion2();

		mAitalk.createAitalkEngine(aitalkInitTimeout);
		// 初始化语法
		AitalkManager.initGrammar(this, mContext);
	}

	@Override
	public int updateGrammar(String sceneName)
	{
		return mAitalk.updateGrammar(sceneName);
	}

	/**
	 * The MSC config is set before initialize is called with the app id and timeout.
	 */
	public void initMsc(String mscAppId, int mscTimeout)
	{
		mMsc.setMscConfig(VaMscConfig.getInstance());
		mMsc.initialize(mscAppId, mscTimeout);
	}

	public void addLocalBusiness(String[] keys, String[] businessSceneIds)
	{
		mResultsAnalyser.setLocalCustomKey(keys);
		mResultsAnalyser.setLocalCustomBusiness(businessSceneIds);
	}

	@Override
	public int getMscErrorCode()
	{
		return mMsc.getErrCode();
	}

	@Override
	public void startRecognize(Intent intent, IRecognitionListener listener)
	{
		// Only queues the request. All checks happen later on RecognizerThread, and any failure is
		// reported through this listener.
		Message msg = new Message();
		msg.what = MSG_START_RECO;
		msg.obj = new SpeechRecognizeArgs(this, intent, listener);
		mRecognizerThread.postMessage(msg);
	}

	@Override
	public void stopRecognize(IRecognitionListener listener)
	{
		Message msg = new Message();
		msg.what = MSG_STOP_RECO;
		msg.obj = listener;
		mRecognizerThread.postMessage(msg);
	}

	@Override
	public void abortRecognize(IRecognitionListener listener)
	{
		Message msg = new Message();
		msg.what = MSG_ABORT_RECO;
		msg.obj = listener;
		mRecognizerThread.postMessage(msg);
	}

	@Override
	public void uploadCustomData(String[] data, String grammar_id, String sub, IRecognitionListener lis)
	{
		// The reply comes back through onContactGrammarID to mOtherListener. That field is shared
		// with mspSearchText, so a second request before the reply replaces the listener that
		// receives it.
		mOtherListener = lis;
		LoggingTime.d(TAG, "enter uploadContact...");
		mMsc.uploadContact(data, grammar_id, sub);
	}

	@Override
	public void mspSearchText(String type, String text, IRecognitionListener lis)
	{
		// 判断当前是否有网络
		mConnectionManager = new ConnectionManager(mContext);
		// 有网络
		if (mConnectionManager.isNetworkAvailable()) {
			// A search runs only with network and an idle MSC; otherwise the listener gets
			// onSearchResults(null, code) at once. The code is 800009 when MSC is busy and 800008
			// without network, the same codes onStartReco uses for a running session and for no
			// network.
			if (mMsc.isIdle()) {
				mOtherListener = lis;
				if (mResultsAnalyser != null) {
					mResultsAnalyser.setMscType(type);
				}
				mMsc.mspSearchText(type, text);
			} else {
				if (lis != null) {
					try {
						// 上一次请求还没返回
						lis.onSearchResults(null, 800009);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			// 无网络
			if (lis != null) {
				try {
					lis.onSearchResults(null, 800008);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public boolean isRecognizing(IRecognitionListener listener)
	{
		// The listener argument is not used. The result is true only in BeginRecord or Recording,
		// so it turns false once a stop reaches WaitResult, even before results arrive.
		if (this.mStatus == RecoStatus.BeginRecord || this.mStatus == RecoStatus.Recording) {
			return true;
		}
		return false;
	}

	@Override
	public boolean buildGrammar(byte[] data)
	{
		return mAitalk.bulidGrammar(data);
	}

	@Override
	public int addLexicon(String grammarId, String[] lexicon)
	{
		return mAitalk.addLexicon(grammarId, lexicon, 0);
	}

	@Override
	public int addLexicon(String grammarId, String[] lexicon, int i)
	{
		return mAitalk.addLexicon(grammarId, lexicon, i);
	}

	/**
	 * Each frame is written to the VAD file log, then passed to every engine whose bit is set in
	 * mCurrentEngineType.
	 */
	final void putAudioData(final byte[] data, final int length)
	{
		// 写文件
		VadFileLog.writeOriginalData(data);

		// 放入识别器
		if (isUserAitalk(mCurrentEngineType)) {
			mAitalk.appendData(data, length);
		}
		if (isUserMsc(mCurrentEngineType)) {
			mMsc.putRecordData(data, length);
		}
	}

	/**
	 * 是否使用Aitalk引擎
	 */
	final boolean isUserAitalk(int type)
	{
		// Example: type 0x11 (17) gives Aitalk and MSC true and wake-word false, while 0x100 (256)
		// gives only wake-word.
		return 1 == (type & 0x1);
	}

	/**
	 * 是否使用Msc引擎
	 */
	final boolean isUserMsc(int type)
	{
		return 0x10 == (type & 0x10);
	}

	/**
	 * 是否使用唤醒词引擎
	 */
	final boolean isUserIvw(int type)
	{
		return 0x100 == (type & 0x100);
	}

	/**
	 * 自己中断识别过程
	 */
	final void selfAbortRecognize()
	{
		// Queued behind any pending requests, so the abort runs on RecognizerThread after them,
		// carrying the current listener so the identity check passes.
		Message m = new Message();
		m.what = MSG_ABORT_RECO;
		m.obj = mCurrentListener;
		// arg1为1表示由内部发起的中断
		m.arg1 = 1;
		mRecognizerThread.postMessage(m);
	}

	/**
	 * Enforces the forward chain Idle, BeginRecord, Recording, EndRecord, WaitResult. Idle is
	 * allowed from any state except Recording, and other targets pass unchecked. A refused change
	 * is logged, leaves mStatus as it was and returns false; for example, EndRecord while in
	 * BeginRecord fails.
	 */
	final synchronized boolean setStatus(RecoStatus status)
	{
		if (status == RecoStatus.BeginRecord) {
			if (mStatus != RecoStatus.Idle) {
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + status + " ERROR");
				return false;
			}
		} else if (status == RecoStatus.Recording) {
			if (mStatus != RecoStatus.BeginRecord) {
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + status + " ERROR");
				return false;
			}
		} else if (status == RecoStatus.EndRecord) {
			if (mStatus != RecoStatus.Recording) {
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + status + " ERROR");
				return false;
			}
		} else if (status == RecoStatus.WaitResult) {
			if (mStatus != RecoStatus.EndRecord) {
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + status + " ERROR");
				return false;
			}
		} else if (status == RecoStatus.Idle) {
			if (mStatus == RecoStatus.Recording) {
				LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + status + " ERROR");
				return false;
			}
		}
		LoggingTime.d(TAG, "setStatus " + mStatus + "==>" + status + " OK");
		mStatus = status;
		return true;
	}

	final void resetCurrentResult()
	{
		synchronized (mCurrentResult) {
			while (!mCurrentResult.isEmpty()) {
				mCurrentResult.remove(0);
			}
		}
	}

	/**
	 * Null or empty input is ignored; otherwise the items are appended in order.
	 */
	final void putCurrentResult(List<RecognizerResult> results)
	{
		if (results == null || results.size() == 0) {
			return;
		}
		synchronized (mCurrentResult) {
			for (RecognizerResult rs : results) {
				mCurrentResult.add(rs);
			}
		}
	}

	/**
	 * Used for requests rejected before a session starts: sound 4 plays and the error goes to the
	 * given listener, leaving mCurrentListener alone.
	 */
	final void sendImmediatError(IRecognitionListener listener, int errCode)
	{
		if (listener != null) {
			try {
				mSoundManager.playSound(4);
				listener.onError(errCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	// UI调用的回调函数
	final void onVolumeChangeCallback(int volume)
	{
		if (mCurrentListener != null) {
			try {
				mCurrentListener.onVolumeChanged(volume);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	// 错误回调
	final void onSelfErrorCallback(int errCode)
	{
		// Reports the error once, then clears the listener so later callbacks for this session are
		// dropped.
		if (mCurrentListener != null) {
			try {
				mSoundManager.playSound(4);
				mCurrentListener.onError(errCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			}
			mCurrentListener = null;
		}
	}

	// 回调结果
	final void onSelfFinishCallback()
	{
		if (mCurrentListener == null) {
			LoggingTime.d(TAG, "onSelfFinisCallback mCurrentListener null");
			return;
		}

		if (mCurrentResult.size() > 0) {
			try {
				LoggingTime.e(TAG, "onSelfFinisCallback size=" + mCurrentResult.size());
				mSoundManager.playSound(3);
				mCurrentListener.onResults(mCurrentResult);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			}
		} else {
			int errCode = 0;
			// 没有结果
			if (mCurrentMscError > 0) {
				errCode = mCurrentMscError;
			} else if (mCurrentAitalkError > 0) {
				errCode = mCurrentAitalkError;
			}
			LoggingTime.e(TAG, "onSelfFinisCallback error=" + errCode);
			if (errCode == 0) {
				LoggingTime.e(TAG, "onSelfFinisCallback error=0 set to ERROR_NO_MATCH");
				errCode = 800003;
			}
			try {
				mSoundManager.playSound(4);
				mCurrentListener.onError(errCode);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
			}
		}
		mCurrentListener = null;
	}

	// 通知用户开始说话
	final void onSelfBeginRecordCallback()
	{
		if (mCurrentListener != null) {
			try {
				mCurrentListener.onBeginningOfSpeech();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	// 通知用户说话结束
	final void onSelfEndRecordCallback()
	{
		if (mCurrentListener != null) {
			try {
				mCurrentListener.onEndOfSpeech();
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	// MSC发生错误的回调
	final void onMscErrorCallback(int errorCode)
	{
		LoggingTime.e(TAG, "onMscErrorCallback " + errorCode);
		// A 0 code becomes 10100 so it passes the greater-than-zero test in onSelfFinishCallback.
		// If Aitalk is also in use and still running, the session waits for Aitalk; otherwise it
		// ends.
		if (errorCode == 0) {
			LoggingTime.e(TAG, "onMscErrorCallback errorCode set to 10100");
			errorCode = 10100;
		}
		mCurrentMscError = errorCode;
		// 同时使用了Aitalk引擎且Aitalk还在运行的，等待其结果
		if (isUserAitalk(mCurrentEngineType) && mAitalk.isRuning()) {
			LoggingTime.e(TAG, "onMscErrorCallback but Aitalk is runing.");
			return;
		}

		LoggingTime.d(TAG, "onMscErrorCallback selfAbortRecognize.");
		selfAbortRecognize();
	}

	// 本地识别错误的回调
	final void onAitalkErrorCallback(int errorCode)
	{
		// Ends the session unless MSC is in use, running and error-free, in which case MSC's
		// outcome decides.
		LoggingTime.e(TAG, "onAitalkErrorCallback " + errorCode);
		mCurrentAitalkError = errorCode;
		// 同时使用了MSC引擎并且MSC 没有错误，MSC还在运行的
		if (isUserMsc(mCurrentEngineType) && mMsc.isRuning() && mCurrentMscError == 0) {
			LoggingTime.e(TAG, "onAitalkErrorCallback but MSC is runing.");
			return;
		}
		LoggingTime.d(TAG, "onAitalkErrorCallback selfAbortRecognize.");
		selfAbortRecognize();
	}

	// MSC获得结果的回调
	final void onMscResultCallback(byte[] resultData, boolean isFinalResult)
	{
		// 有未处理的结果
		if (mCurrentResult.size() > 0) {
			// A result arriving when one is already held, for example after Aitalk finished first,
			// is dropped, and the session ends with the held result.
			LoggingTime.d(TAG, "onMscResultCallback have result not deal.");
			selfAbortRecognize();
			return;
		}
		List<RecognizerResult> desResult = new ArrayList<RecognizerResult>();
		if (mResultsAnalyser != null) {
			int ret = mResultsAnalyser.getMscResults(resultData, desResult);
			// A 0 return from the analyser on non-empty data sets 800021. Null or empty data sets
			// 800022 unless an error is already recorded.
			if (ret == 0 && resultData != null && resultData.length > 0) {
				LoggingTime.e(TAG, "onMscResultCallback get Results error.");
				mCurrentMscError = 800021;
			}
			if (resultData == null || resultData.length == 0) {
				LoggingTime.e(TAG, "onMscResultCallback get Results null.");
				if (mCurrentMscError == 0) {
					mCurrentMscError = 800022;
				}
			}
		}
		if (isFinalResult) {

			// A non-empty final MSC result replaces anything collected. If its first item's text
			// contains a local custom key and Aitalk's cached results count as a local custom
			// business, those cached results are used instead.
			if (desResult.size() > 0) {
				// MSC结果有效
				resetCurrentResult();
				putCurrentResult(desResult);
				LoggingTime.d(TAG, "onMscResultCallback . delete aitalk result.");

				// MSC结果包含本地自定义关键字时，改用Aitalk缓存的结果
				if (mResultsAnalyser.isLocalCustomKeyContained(desResult.get(0).mContent)) {
					ArrayList<RecognizerResult> aitalkCacheResult = new ArrayList<RecognizerResult>();
					if (mResultsAnalyser.getAitalkCacheResults(aitalkCacheResult) > 0
							&& mResultsAnalyser.isLocalCustomBusiness(aitalkCacheResult)) {
						resetCurrentResult();
						putCurrentResult(aitalkCacheResult);
						LoggingTime.d(TAG, "onMscResultCallback substitue mscResult with AitalkResult.");
					}
				}
			}
			// Every final MSC result, usable or not, ends the session.
			selfAbortRecognize();
			LoggingTime.d(TAG, "onMscResultCallback selfAbortRecognize.");
		} else {
			// 中间结果
			// 如果UI已经被设置为null，则识别已经中断了。
			if (mCurrentListener == null) {
				LoggingTime.d(TAG, "onMscResultCallback mCurrentListener null.");
				return;
			}
			if (desResult.size() == 0) {
				LoggingTime.d(TAG, "onMscResultCallback desResult size 0.");
				return;
			}
			// Partial results go straight to the listener and are not stored in mCurrentResult.
			try {
				mCurrentListener.onPartialResults(desResult);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	// 本地识别结束的回调
	final void onAitalkResultCallback(List<AitalkResult> resultData)
	{
		// 有未处理的结果
		if (mCurrentResult.size() > 0) {
			LoggingTime.d(TAG, "onAitalkResultCallback have result not deal.");
			selfAbortRecognize();
			return;
		}
		List<RecognizerResult> results = new ArrayList<RecognizerResult>();
		if (mResultsAnalyser != null) {
			mResultsAnalyser.getAitalkResults(resultData, results);
		}
		putCurrentResult(results);

		// 如果本地结果有效则直接调用回调函数。
		// Aitalk引擎出结果就终止识别
		if (results.size() > 0) {
			selfAbortRecognize();
			return;
		}

		// 同时使用了MSC引擎并且MSC 没有错误，MSC还在运行的
		if (isUserMsc(mCurrentEngineType) && mMsc.isRuning() && mCurrentMscError == 0) {
			LoggingTime.d(TAG, "onAitalkResultCallback msc is Runing.");
			return;
		}
		LoggingTime.d(TAG, "onAitalkResultCallback selfAbortRecognize.");
		selfAbortRecognize();
	}

	@Override
	public void onRecordData(byte[] data, int nSize, long timeNow)
	{
		// Wake-word sessions send frames directly to the wake-word engine and skip VADThread. The
		// return code is logged at most once per 1000 ms of timeNow, and mTimeTemp is reset if
		// timeNow goes backwards.
		if (isUserIvw(mCurrentEngineType)) {
			int ret = mIvwEngine.appendData(data, nSize);

			if (mTimeTemp > timeNow) {
				mTimeTemp = 0;
			}
			if (timeNow - mTimeTemp > 1000) {
				mTimeTemp = timeNow;
				LoggingTime.i(TAG, "mIvwEngine appendData ret=" + ret);
			}
		} else {
			// Other sessions queue a stop once timeNow exceeds mVadTimeout while still recording,
			// and the frame still goes to VADThread. Extra stops queued before the first is
			// handled are ignored by onStopReco's status check.
			if (timeNow > mVadTimeout) {
				LoggingTime.d(TAG, "onRecordData speech too long");// 说话时间太长则停止识别
				if (mStatus == RecoStatus.Recording || mStatus == RecoStatus.BeginRecord) {
					stopRecognize(mCurrentListener);
				}
			}

			mVadThread.appendData(data, nSize);
		}
	}

	/**
	 * Time of the last throttled wake-word log; static, so it is shared across instances.
	 */
	private static long mTimeTemp = 0;

	/**
	 * Moves MSC events onto the callback thread: the error code travels in arg1, and result bytes
	 * in obj, split into final and partial messages.
	 */
	private IMscListener mMscListener = new IMscListener() {

		@Override
		public void onError(int errorCode)
		{
			mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(MSG_CALLBACK_MSC_ERROR, errorCode, 0));
		}

		@Override
		public void onResult(byte[] result, boolean isLast)
		{
			if (isLast) {
				mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(MSG_CALLBACK_MSC_RESULT, 0, 0, result));
			} else {
				mCallbackHandler.sendMessage(mCallbackHandler.obtainMessage(MSG_CALLBACK_MSC_PART_RESULT, 0, 0, result));
			}
		}

		@Override
		public void setLastTrafficFlow(int upVolume, int downVolume)
		{

		}

		@Override
		public void onSessionBegin()
		{
		}

		// Replies are parsed only when both the analyser and the data exist; otherwise null is
		// sent. mOtherListener is cleared after one reply.
		@Override
		public void onSearchResult(byte[] result, int errorCode)
		{
			ArrayList<RecognizerResult> searchResults = null;
			if (mResultsAnalyser != null && result != null) {
				searchResults = new ArrayList<RecognizerResult>();
				mResultsAnalyser.getMscResults(result, searchResults);
			}
			if (mOtherListener != null) {
				try {
					mOtherListener.onSearchResults(searchResults, errorCode);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mOtherListener = null;
			}
		}

		@Override
		public void onContactGrammarID(String id, int state)
		{
			if (mOtherListener != null) {
				try {
					mOtherListener.onUploadCustomData(id, state);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mOtherListener = null;
			}
		}

	};

	/**
	 * Listener of the running session. Only it may stop or abort, and it is cleared after the
	 * final callback or by an external abort.
	 */
	IRecognitionListener mCurrentListener;
	/**
	 * Listener for one-shot search and upload requests, kept apart from the session listener.
	 */
	IRecognitionListener mOtherListener;
	/**
	 * 调用Aitalk引擎的listener
	 */
	IAitalkListener mAitalkListener = new AitalkListenerImpl(this);

	// 唤醒词响应回调
	IIvwListener mIvwListener = new IIvwListener() {

		// A wake-word hit stores the analyser's wake results and ends the session like any final
		// result.
		@Override
		public void onIvwResult()
		{
			// 识别唤醒结果
			ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
			if (mResultsAnalyser != null) {
				mResultsAnalyser.getWakeResults(results);
			}
			putCurrentResult(results);
			selfAbortRecognize();
		}

		@Override
		public void onIvwError(int errorCode)
		{
			// Wake-word errors are stored in the Aitalk error slot, so onSelfFinishCallback
			// reports them when no results exist.
			mCurrentAitalkError = errorCode;
			mIvwEngine.stop();
			selfAbortRecognize();
		}
	};

	public void setSoundResource(int[] sounds)
	{
		mSoundManager.setSoundResource(sounds);
	}

	/**
	 * The begin and end values apply from the next start, as defaults for requests without the VAD
	 * extras. The timeout is read on every frame in onRecordData.
	 */
	public void setVadParams(int vadBegin, int vadEnd, int vadTimeout)
	{
		mVadBegin = vadBegin;
		mVadEnd = vadEnd;
		mVadTimeout = vadTimeout;
	}

	public void setWakeCM(int locVal)
	{
		mIvwEngine.setWakeCM(locVal);
	}
}
