/*
 * Serializes start, stop and abort requests for the recognizer on one worker thread: callers post
 * Messages, and threadProc takes them one at a time from a blocking queue and dispatches on
 * msg.what. Each handler reads and writes the recognizer's shared session fields: status, engine
 * type, current listener, recorder and per-engine error codes. The handlers move the status
 * through setStatus. Engine and VAD events come back in as new queued stop or abort messages, so a
 * session started here returns to Idle only when a later abort is handled. A new start is accepted
 * only after that.
 */
package com.iflytek.client.speech.impl;

import android.content.Intent;
import android.os.Message;

import com.iflytek.business.speech.IRecognitionListener;
import com.iflytek.business.vad.VadCheck;
import com.iflytek.client.recorder.PcmRecorder;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.system.ConnectionManager;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.concurrent.LinkedBlockingQueue;

class RecognizerThread extends BaseThread
{
	/**
	 * Limit in ms for each engine's idle wait in onAbortReco. With the 50 ms step the loop breaks
	 * once sleepMillis reaches 2050, after 41 sleeps.
	 */
	private static final int WAIT_TIMEOUT = 2000;
	private static final long WAIT_DELAY = 50L;

	/**
	 * Unbounded queue, so add in postMessage never blocks the caller. take in threadProc blocks
	 * until a message arrives.
	 */
	LinkedBlockingQueue<Message> mQueueMessage = new LinkedBlockingQueue<Message>();

	final SpeechRecognizer recognizer;

	RecognizerThread(SpeechRecognizer sr)
	{
		recognizer = sr;
	}

	/**
	 * Safe to call from any thread; the request runs later, after every message queued before it.
	 */
	final void postMessage(Message msg)
	{
		mQueueMessage.add(msg);
	}

	private void clear()
	{
		while (!mQueueMessage.isEmpty()) {
			mQueueMessage.remove();
		}
	}

	@Override
	protected void threadProc()
	{
		// Each message is fully handled before the next take, so a stop or abort posted during a
		// start waits until onStartReco returns. An interrupt during take is printed and the loop
		// tries again.
		while (running) {
			try {
				Message msg = mQueueMessage.take();
				processMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	private void processMessage(Message msg)
	{
		// Only the three request codes are handled; any other code is logged and dropped.
		switch (msg.what) {
		case SpeechRecognizer.MSG_START_RECO:
			onStartReco(msg);
			break;
		case SpeechRecognizer.MSG_STOP_RECO:
			onStopReco(msg);
			break;
		case SpeechRecognizer.MSG_ABORT_RECO:
			onAbortReco(msg);
			break;
		default:
			LoggingTime.e(SpeechRecognizer.TAG, "processMessage error " + msg.what);
			break;
		}
	}

	/**
	 * Validates the request and picks the engine set, then builds a fresh PcmRecorder and starts
	 * the engines before recording begins. Any check that fails reports an error to the request's
	 * own listener and leaves the running session's fields untouched.
	 */
	private void onStartReco(Message msg)
	{
		LoggingTime.resetTime();
		Intent startIntent = null;
		SpeechRecognizeArgs args = (SpeechRecognizeArgs) msg.obj;
		startIntent = args.mIntent;
		IRecognitionListener listener = args.mListener;
		// A start while a session is active is refused. It also queues a stop for the active
		// session's listener, so the old session winds down, but the new request is not retried
		// later.
		if (recognizer.mStatus != RecoStatus.Idle) {
			// 上次识别没有结束
			if (listener != null)
				recognizer.sendImmediatError(listener, 800009);
			LoggingTime.e(SpeechRecognizer.TAG, "onStartReco but old is runing. mCurrentListener="
					+ recognizer.mCurrentListener);
			recognizer.stopRecognize(recognizer.mCurrentListener);
			return;
		}
		if (startIntent == null) {
			// 错误
			recognizer.sendImmediatError(listener, 800018);
			return;
		}
		// 检查参数
		int engineType = startIntent.getIntExtra("engine_type", 17);
		// The per-request VAD times fall back to the values from setVadParams. The engine type
		// above defaults to 17, which is 0x11: both the Aitalk (0x1) and MSC (0x10) bits.
		int vadBegin = startIntent.getIntExtra("vad_front_time", recognizer.mVadBegin);
		int vadEnd = startIntent.getIntExtra("vad_end_time", recognizer.mVadEnd);
		// The ConnectionManager is replaced on every start, so the network checks below use a
		// fresh instance.
		recognizer.mConnectionManager = new ConnectionManager(recognizer.mContext);
		// Any type with the wake-word bit becomes exactly 256 (0x100), which drops the other bits.
		// For example, 0x111 runs the wake-word engine alone.
		if (recognizer.isUserIvw(engineType)) {
			engineType = 256;
			if (recognizer.mIvwEngine.isRuning()) {
				// 唤醒词引擎忙
				recognizer.sendImmediatError(listener, 800030);
				return;
			}
		} else {
			// Aitalk-only needs an idle Aitalk. Both engines together need at least one of them
			// idle; without network this falls back to Aitalk-only (engineType 1), but only if
			// Aitalk is idle. MSC-only needs network. A type with none of these bits is rejected.
			if (recognizer.isUserAitalk(engineType) && !recognizer.isUserMsc(engineType)) {
				// 只启动Aitalk离线识别，但Aitalk引擎不空闲
				if (!recognizer.mAitalk.isIdle()) {
					recognizer.sendImmediatError(listener, 800014);
					return;
				}
			} else if (recognizer.isUserAitalk(engineType) && recognizer.isUserMsc(engineType)) {
				// 同时启动Aitalk离线识别和MSC在线识别，但两个引擎都不空闲
				if (!recognizer.mAitalk.isIdle() && !recognizer.mMsc.isIdle()) {
					recognizer.sendImmediatError(listener, 800005);
					return;
				}
				// 当前没有网络
				if (!recognizer.mConnectionManager.isNetworkAvailable()) {
					if (!recognizer.mAitalk.isIdle()) {
						recognizer.sendImmediatError(listener, 800008);
						return;
					}
					engineType = 1;
					LoggingTime.d(SpeechRecognizer.TAG, "onStartReco ERROR_NETWORK set engineType to LOCAL");
				}
			} else if (!recognizer.isUserAitalk(engineType) && recognizer.isUserMsc(engineType)) {
				// 启动的MSC在线识别 但是网络没有连通
				if (!recognizer.mConnectionManager.isNetworkAvailable()) {
					recognizer.sendImmediatError(listener, 800008);
					return;
				}
			} else {
				// 参数错误
				recognizer.sendImmediatError(listener, 800020);
				return;
			}
		}
		LoggingTime.d(SpeechRecognizer.TAG, "onStartReco begin");
		// BeginRecord is set before the recorder exists, so isRecognizing already reports true. If
		// recorder creation fails, the status goes back to Idle.
		recognizer.setStatus(RecoStatus.BeginRecord);
		// Releases any recorder left from an earlier session before replacing it.
		if (recognizer.mPcmRecorder != null) {
			recognizer.mPcmRecorder.release();
		}

		try {
			recognizer.mPcmRecorder = new PcmRecorder();
			// Recorded frames are delivered to the static instance's onRecordData.
			recognizer.mPcmRecorder.setRecordListener(SpeechRecognizer.mInstance);
		} catch (Exception e1) {
			recognizer.mPcmRecorder = null;
		}

		if (recognizer.mPcmRecorder == null) {
			recognizer.setStatus(RecoStatus.Idle);
			recognizer.sendImmediatError(listener, 800001);
			return;
		}
		LoggingTime.d(SpeechRecognizer.TAG, "onStartReco create PcmRecorder ok");

		// Session fields are reset only after all checks pass, so a rejected start keeps the
		// previous listener and error codes.
		recognizer.mCurrentEngineType = engineType;
		recognizer.mCurrentAitalkError = 0;
		recognizer.mCurrentMscError = 0;
		recognizer.mCurrentListener = listener;
		recognizer.resetCurrentResult();
		VadCheck.setEndPointParam(vadEnd);
		VadCheck.setBeginPointParam(vadBegin);
		// Drops audio still queued from the previous session and resets VadCheck after the new end
		// and begin points are set.
		recognizer.mVadThread.reset();

		LoggingTime.d(SpeechRecognizer.TAG, "onStartReco engine=" + recognizer.mCurrentEngineType + " RecordTimeout="
				+ recognizer.mVadTimeout + " vadEnd=" + vadEnd + " vadBegin=" + vadBegin);

		// The scene stays empty for sessions without Aitalk, and a missing local_scene extra is
		// also mapped to an empty string.
		String aitalkScene = "";
		// 设置语法
		if (recognizer.isUserAitalk(recognizer.mCurrentEngineType)) {
			String mAddLexicon = null;
			String[] mLexiconItem = null;
			if (startIntent != null) {
				aitalkScene = startIntent.getStringExtra("local_scene");
				mAddLexicon = startIntent.getStringExtra("local_lexicon_name");
				mLexiconItem = startIntent.getStringArrayExtra("local_lexicon_item");
			}
			if (aitalkScene == null)
				aitalkScene = "";
			// A lexicon is added only when both the name and the item extras are present; its
			// return code is only logged.
			if (mAddLexicon != null && mLexiconItem != null) {
				int ret = recognizer.mAitalk.addLexicon(mAddLexicon, mLexiconItem, 0);
				LoggingTime.d(SpeechRecognizer.TAG, "onStartReco addLexicon=" + mAddLexicon + " ret=" + ret);
			}
			LoggingTime.d(SpeechRecognizer.TAG, "onStartReco aitalk_scene=" + aitalkScene);
			if (recognizer.mResultsAnalyser != null) {
				recognizer.mResultsAnalyser.setAitalkScene(aitalkScene);
			}
		}

		// 启动唤醒词识别
		if (recognizer.isUserIvw(recognizer.mCurrentEngineType)) {
			// Wake-word sessions start the wake-word engine with no start sound; every other
			// session plays sound 0 instead.
			recognizer.mIvwEngine.start(recognizer.mIvwListener);
		} else {
			recognizer.mSoundManager.playSound(0);
		}

		if (recognizer.isUserMsc(recognizer.mCurrentEngineType)) {
			String mscType = startIntent.getStringExtra("web_scene");
			if (recognizer.mResultsAnalyser != null) {
				recognizer.mResultsAnalyser.setMscType(mscType);
			}
			// Without a web_grammar extra the scene name is also used as the grammar. For example,
			// web_scene s and no grammar gives beginRecognize(s, s, rate).
			String mscGrammer = startIntent.getStringExtra("web_grammar");
			if (mscGrammer == null || mscGrammer.length() == 0) {
				mscGrammer = mscType;
			}
			LoggingTime.d(SpeechRecognizer.TAG, "onStartReco msc_type=" + mscType + " msc_grammar=" + mscGrammer);
			// Both MSC and Aitalk are started before startRecording, so the first frame that
			// putAudioData routes finds them already open.
			recognizer.mMsc.beginRecognize(mscType, mscGrammer, recognizer.mPcmRecorder.getSampleRate());
		}

		if (recognizer.isUserAitalk(recognizer.mCurrentEngineType)) {
			recognizer.mAitalk.startTalk(recognizer.mAitalkListener, aitalkScene);
		}

		LoggingTime.d(SpeechRecognizer.TAG, "onStartReco startRecording ");
		recognizer.mPcmRecorder.startRecording();

		// The status moves to Recording even when startRecording failed. The failure branch then
		// sets both error codes and queues an internal abort, which runs after this handler
		// returns.
		recognizer.setStatus(RecoStatus.Recording);
		if (recognizer.mPcmRecorder.isRecording()) {
			LoggingTime.d(SpeechRecognizer.TAG, "onStartReco startRecording ok");
			// The VAD file log is opened only when recording really started; the stop and abort
			// handlers close it.
			VadFileLog.open(recognizer.mPcmRecorder.getSampleRate());
			recognizer.mCallbackHandler.sendMessage(recognizer.mCallbackHandler
					.obtainMessage(SpeechRecognizer.MSG_CALLBACK_BEGIN_SPEECH));
		} else {
			LoggingTime.d(SpeechRecognizer.TAG, "onStartReco startRecording faild");
			recognizer.mCurrentAitalkError = 800001;
			recognizer.mCurrentMscError = 800001;
			recognizer.selfAbortRecognize();
		}
		LoggingTime.d(SpeechRecognizer.TAG, "onStartReco end");
	}

	/**
	 * Ends the recording but not the session. The status goes Recording to EndRecord to
	 * WaitResult, and the engines are told the input is over. Their result or error callbacks
	 * later queue the abort that returns to Idle.
	 */
	private void onStopReco(Message msg)
	{
		IRecognitionListener listner = (IRecognitionListener) msg.obj;
		// A stop is honoured only from the current listener, compared by Binder identity. When no
		// current listener is set, any caller, including null, passes.
		if (recognizer.mCurrentListener != null && (listner == null
				|| recognizer.mCurrentListener.asBinder() != listner.asBinder())) {
			// 试图停止另一个用户的语音识别
			LoggingTime.e(SpeechRecognizer.TAG,
					"onStopReco error listner:" + listner + " != Current:" + recognizer.mCurrentListener);
			return;
		}
		// 不需要停止语音识别
		if (recognizer.mStatus == RecoStatus.Idle || recognizer.mStatus == RecoStatus.WaitResult) {
			LoggingTime.e(SpeechRecognizer.TAG, "onStopReco  but is not runing.");
			return;
		}
		LoggingTime.d(SpeechRecognizer.TAG, "onStopReco begin");
		// EndRecord is accepted only from Recording. If it is refused, the recorder release and
		// the end-of-speech callback are skipped, but the engine calls below still run.
		if (recognizer.setStatus(RecoStatus.EndRecord)) {
			// With no recorder, no new frames arrive. Frames still queued in VADThread are flushed
			// straight to the engines, because the status is now EndRecord or WaitResult.
			recognizer.mPcmRecorder.release();
			recognizer.mPcmRecorder = null;
			VadFileLog.close();

			if (!recognizer.isUserIvw(recognizer.mCurrentEngineType)) {
				recognizer.mSoundManager.playSound(1);
			}
			recognizer.setStatus(RecoStatus.WaitResult);
			recognizer.mCallbackHandler.sendMessage(
					recognizer.mCallbackHandler.obtainMessage(SpeechRecognizer.MSG_CALLBACK_END_SPEECH));
		}

		if (recognizer.isUserAitalk(recognizer.mCurrentEngineType)) {
			recognizer.mAitalk.endData();
		}

		if (recognizer.isUserMsc(recognizer.mCurrentEngineType)) {
			recognizer.mMsc.stopRecognize();
			// MSC sessions also play the waiting sound with index 2 while the online result is
			// pending.
			recognizer.mSoundManager.playWaitSound(2);
		}

		if (recognizer.isUserIvw(recognizer.mCurrentEngineType)) {
			recognizer.mIvwEngine.stop();
		}
		LoggingTime.d(SpeechRecognizer.TAG, "onStopReco end");
	}

	/**
	 * Tears the session down and returns to Idle. It drops or keeps the listener and queues the
	 * finish callback. It then releases the recorder if still recording and stops each engine in
	 * use, waiting up to about 2 s for each to go idle.
	 */
	private void onAbortReco(Message msg)
	{
		if (RecoStatus.Idle == recognizer.mStatus) {
			// 没有开始
			LoggingTime.e(SpeechRecognizer.TAG, "onAbortReco but not runing.");
			return;
		}

		// Same Binder identity check as in onOnStopReco's handler. Internal aborts carry
		// mCurrentListener, so they always pass it.
		IRecognitionListener listner = (IRecognitionListener) msg.obj;
		if (recognizer.mCurrentListener != null && (listner == null
				|| recognizer.mCurrentListener.asBinder() != listner.asBinder())) {
			// 非本进程或者非本人
			LoggingTime.e(SpeechRecognizer.TAG,
					"onAbortReco error listner:" + listner + " != Current:" + recognizer.mCurrentListener);
			return;
		}
		// 需要停止
		if (msg.arg1 == 0) {
			// External aborts leave arg1 at 0 and clear the listener, so SpeechRecognizer's
			// listener-guarded callbacks, including the finish callback, deliver nothing.
			// selfAbortRecognize sets arg1 to 1 and keeps the listener, so the collected result or
			// error still reaches it.
			LoggingTime.i(SpeechRecognizer.TAG, "onAbortReco lisener to null." + recognizer.mCurrentListener);
			recognizer.mCurrentListener = null;
		} else {
			LoggingTime.i(SpeechRecognizer.TAG, "onAbortReco self call.");
		}

		LoggingTime.d(SpeechRecognizer.TAG, "onAbortReco begin");
		// 停止播放声音
		recognizer.mSoundManager.stopPlay();

		// The finish message goes to the callback thread before the engines are stopped, so it is
		// handled there independently of the waits below.
		recognizer.mCallbackHandler.sendMessage(
				recognizer.mCallbackHandler.obtainMessage(SpeechRecognizer.MSG_CALLBACK_SELF_FINISH));

		// Only a session still in Recording needs its recorder released here; after a handled stop
		// the status is already WaitResult.
		if (RecoStatus.Recording == recognizer.mStatus && recognizer.setStatus(RecoStatus.EndRecord)) {
			recognizer.mPcmRecorder.release();
			recognizer.mPcmRecorder = null;
			VadFileLog.close();
			recognizer.setStatus(RecoStatus.WaitResult);
		}

		int sleepMillis = 0;
		if (recognizer.isUserAitalk(recognizer.mCurrentEngineType)) {
			recognizer.mAitalk.stopTalk();
			sleepMillis = 0;

			// Polls every 50 ms and gives up once the limit is passed, continuing even if the
			// engine is still busy. An interrupted sleep skips the increment, so it does not count
			// toward the limit.
			while (!recognizer.mAitalk.isIdle()) {
				try {
					Thread.sleep(WAIT_DELAY);
					sleepMillis += WAIT_DELAY;

					if (sleepMillis > WAIT_TIMEOUT) {
						break;
					}
					LoggingTime.i(SpeechRecognizer.TAG, "mAitalk.abort wait.... ");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (recognizer.isUserMsc(recognizer.mCurrentEngineType)) {
			recognizer.mMsc.abortRecognize();
			sleepMillis = 0;
			while (!recognizer.mMsc.isIdle()) {
				try {
					Thread.sleep(WAIT_DELAY);
					sleepMillis += WAIT_DELAY;
					if (sleepMillis > WAIT_TIMEOUT)
						break;
					LoggingTime.i(SpeechRecognizer.TAG, "mMsc.abort wait.... ");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		if (recognizer.isUserIvw(recognizer.mCurrentEngineType)) {
			recognizer.mIvwEngine.stop();
		}

		// Idle is set only from WaitResult. Reaching Idle is what lets the next onStartReco pass
		// its status check.
		if (RecoStatus.WaitResult == recognizer.mStatus)
			recognizer.setStatus(RecoStatus.Idle);
		LoggingTime.d(SpeechRecognizer.TAG, "onAbortReco end");
	}

}
