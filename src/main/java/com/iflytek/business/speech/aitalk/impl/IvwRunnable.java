/*
 * Carries out one wake-word session on a worker thread started by `IvwEngine`. It takes the
 * engine's `mRunlock`, waiting up to `TIMEOUT_WAIT_QUEUE` ms, so only one native session runs at a
 * time. It then applies the CM parameter, resets, and calls `JniStart` with the keyword and
 * command names. In `finally` it reads the result, releases the lock and notifies the listener
 * once: `onIvwResult` on success, `onIvwError` otherwise.
 */
package com.iflytek.business.speech.aitalk.impl;

import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.util.log.Logging;

import java.util.concurrent.TimeUnit;

class IvwRunnable implements Runnable {
	final private IvwEngine engine;
	private final IIvwListener callback;

	private final String sceneName;

	private final String sceneNameCmd;

	/**
	 * True only after `tryLock` succeeded. It decides both whether to unlock and whether a result
	 * is read.
	 */
	boolean isAsrRunable;

	/**
	 * Error code reported to the listener; 0 means no code has been set yet.
	 */
	int nErrorCode;

	String thread_tag;

	IIvwListener mCallback;

	IvwRunnable(IvwEngine engine, IIvwListener listener, String filename,
			String filename_cmd) {
		this.engine = engine;
		this.callback = listener;
		this.sceneName = filename;
		this.sceneNameCmd = filename_cmd;

		isAsrRunable = false;

		thread_tag = "SPEECH_IvwEngine";

		nErrorCode = 0;
	}

	/**
	 * Must be called before the thread starts, otherwise logs use the plain tag.
	 */
	public void setThreadId(long id) {
		thread_tag = "SPEECH_IvwEngine" + "(Thread_" + id + ")";
	}


	@Override
	public void run() {
		mCallback = callback;

		try {
			Logging.i("SPEECH_IvwEngine", "IvwRunThread  start");
			isAsrRunable = engine.mRunlock.tryLock(IvwEngine.TIMEOUT_WAIT_QUEUE,
					TimeUnit.MILLISECONDS);
			if (!isAsrRunable) {
				// Before giving up, `JniStop` is sent to the native engine, and the code 800030 is
				// then reported from `finally`.
				Ivw.JniStop();
				Logging.e(thread_tag, "IvwRunThread tryLock  is unavailable");
				nErrorCode = 800030;
				return;
			}

			Ivw.JniSetParam(IvwEngine.KEY_PARAM_CM, engine.mWakeCM);
			Ivw.reset();

			Logging.i(thread_tag, "IvwRunThread  begin.");

			// A nonzero code is only logged here; `finally` still decides success from
			// `getResult`, and reports this code if that result is false.
			nErrorCode = Ivw.JniStart(sceneName, sceneNameCmd);

			if (nErrorCode != 0) {
				Logging.i(thread_tag, "IvwRunThread Start Error! nRet = "
						+ nErrorCode);
			}

			Logging.i(thread_tag, "IvwRunThread run ok ");

		} catch (InterruptedException e) {
			Logging.e(thread_tag, "IvwRunThread interrupted");

		} finally {
			// The engine result is read while this run holds the lock; a run that never got the
			// lock has none.
			boolean result = isAsrRunable && Ivw.getResult();
			if (isAsrRunable)
				engine.mRunlock.unlock();

			if (null != mCallback) {
				// The callback choice rests on this run's result, not on nErrorCode. A failure that
				// left no code is reported as 800032.
				if (result) {
					mCallback.onIvwResult();
				} else {
					if (nErrorCode == 0) {
						nErrorCode = 800032;
					}
					mCallback.onIvwError(nErrorCode);
				}
			}
			Logging.i(thread_tag, "IvwRunThread run End!");
		}

	}
}
