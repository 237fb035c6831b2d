/*
 * Wraps the native wake-word engine `Ivw` and runs each listening session on its own worker
 * thread. Before the first session, `initEngine` finds where two bundled model assets start inside
 * the package file and passes those offsets, one asset descriptor and the app data directory to
 * `JniCreate`. `start` initializes on demand, then hands off to an `IvwRunnable` that holds
 * `mRunlock` for the whole native session. `stop`, `appendData`, `endData` and `isRuning` treat a
 * held `mRunlock` as "a session is running". `release` stops and waits, destroys the native engine
 * and clears `isInited` so a later `start` initializes again.
 */
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.iflytek.aitalk.Ivw;
import com.iflytek.business.speech.aitalk.interfaces.IIvwListener;
import com.iflytek.util.log.Logging;

import java.io.File;
import java.io.FileDescriptor;
import java.util.concurrent.locks.ReentrantLock;

public class IvwEngine {
	private static final String TAG = "SPEECH_IvwEngine";
	private String mGrammarPath;
	private static final String SRCFILES = "ivw";
	private final String[] RESOURCES = { "ivCMNParam.jet", "ivModel.jet" };

	/**
	 * How long a new run thread waits, in milliseconds, for a previous run to give up `mRunlock`
	 * before it reports an error.
	 */
	static final int TIMEOUT_WAIT_QUEUE = 2000;
	private Context mContext;
	final ReentrantLock mRunlock = new ReentrantLock();

	private static final long WAIT_DELAY = 20;
	private static final int WAIT_TIMEOUT = 500;

	private Boolean isInited = false;

	public static final String KEYWORD_FILE = "keyword";
	public static final String KEYWORD_CMD_FILE = "cmd";
	
	/**
	 * Parameter key under which the run thread passes `mWakeCM` to `JniSetParam`.
	 */
	static int KEY_PARAM_CM = 1281;
	private static final int DEF_MIN_CM = 500;
	
	int mWakeCM = DEF_MIN_CM;

	public IvwEngine(Context context) {
		mContext = context;
	}

	/**
	 * Any exception is only printed and leaves `isInited` unchanged, so `start` then reports its
	 * init error.
	 */
	private void initEngine() {
		synchronized (isInited) {

			// `resPosArr[i]` is the start offset of `RESOURCES[i]` inside the package file, in the
			// same order as `RESOURCES`. Each asset is opened only to read that offset.
			final long[] resPosArr = new long[RESOURCES.length];
			AssetFileDescriptor afd = null;
			try {
				for (int i = 0; i < RESOURCES.length; i++) {
					afd = mContext.getResources().getAssets()
							.openFd(SRCFILES + File.separator + RESOURCES[i]);
					resPosArr[i] = afd.getStartOffset();
					afd.close();
				}
				// Only the descriptor of `RESOURCES[0]` is passed to the native side, together
				// with every offset in `resPosArr`.
				afd = mContext.getResources().getAssets()
						.openFd(SRCFILES + File.separator + RESOURCES[0]);
				FileDescriptor fd = afd.getFileDescriptor();

				// The parent of the files directory is the app's data directory; a trailing
				// separator is appended.
				mGrammarPath = mContext.getFilesDir().getParent()
						+ File.separator;

				Logging.e(TAG, "JniCreate mGrammarPath=" + mGrammarPath
						+ " resFd=" + fd);
				// A nonzero return code means creation failed, and `isInited` stays false.
				int nRet = Ivw.JniCreate(mGrammarPath, fd, resPosArr);
				if (nRet != 0) {
					Logging.e(TAG, "JniCreate error=" + nRet);
					isInited = false;
				} else {
					isInited = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	/**
	 * Takes effect when the next run thread starts, because `IvwRunnable` reads `mWakeCM` only
	 * then; a session already running keeps its value.
	 */
	public void setWakeCM(int cm){
		mWakeCM = cm;
	}

	/**
	 * Initialization is retried once per call. If it still fails, 800031 goes to the listener and
	 * no thread starts. Otherwise this returns at once, and the outcome arrives later through the
	 * listener on the worker thread.
	 */
	public void start(IIvwListener listener) {
		if (!isInited) {
			Logging.d(TAG, "start but not init ->reinit");
			initEngine();
		}
		if (!isInited) {
			if (listener != null) {
				listener.onIvwError(800031);
			}
			return;
		}

		startRunThread(listener, KEYWORD_FILE, KEYWORD_CMD_FILE);

	}

	public void stop() {

		// Polls every 20 ms until the run thread unlocks. `nCounter` reaches 520 on the 26th
		// sleep, which exceeds 500, so the wait is capped at about 520 ms. An interrupted sleep
		// skips the increment and does not count toward the cap.
		if (mRunlock.isLocked()) {
			Logging.i(TAG, "Ivw.stop ");
			int ret = Ivw.JniStop();
			int nCounter = 0;
			while (mRunlock.isLocked()) {
				try {
					Thread.sleep(WAIT_DELAY);
					nCounter += WAIT_DELAY;
					if (nCounter > WAIT_TIMEOUT) {
						break;
					}
					Logging.i(TAG, "Ivw.stop wait.... ");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			Logging.i(TAG, "Ivw.stop ret" + ret);
		}else {
			Logging.i(TAG, "Ivw.stop not runing.");
		}
	}

	/**
	 * The native engine is destroyed after the same bounded wait, whether or not the run thread
	 * has let go of the lock by then.
	 */
	public void release() {
		if (isInited) {

			int ret = Ivw.JniStop();
			Logging.i(TAG, "release Ivw.JniStop ret=" + ret);
			int nCounter = 0;
			while (mRunlock.isLocked()) {
				try {
					Thread.sleep(WAIT_DELAY);
					nCounter += WAIT_DELAY;
					if (nCounter > WAIT_TIMEOUT) {
						break;
					}
					Logging.i(TAG, "Ivw.Destroy wait.... ");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

			ret = Ivw.JniDestroy();
			isInited = false;
			Logging.i(TAG, "Ivw.JniDestroy ret=" + ret);
		}

	}

	public boolean isRuning() {
		return mRunlock.isLocked();
	}

	/**
	 * Returns 0 without passing any data when no run holds the lock; otherwise returns the native
	 * return code.
	 */
	public int appendData(byte[] data, int len) {

		int ret = 0;
		if (mRunlock.isLocked()) {
			ret = Ivw.JniAppendData(data, len);
		}else {
			Logging.i(TAG, "Ivw.appendData not runing. ");
		}

		return ret;
	}

	public int endData() {

		int ret = 0;
		if (mRunlock.isLocked()) {
			ret = Ivw.JniEndData();
		}
		else {
			Logging.i(TAG, "Ivw.endData not runing. ");
		}

		return ret;
	}

	/**
	 * The thread id is set before `start` so that every log line from the run carries it in its
	 * tag.
	 */
	private void startRunThread(IIvwListener listener, String filename,
			String filename_cmd) {
		IvwRunnable ivwRunnable = new IvwRunnable(this, listener, filename,
				filename_cmd);
		Thread ivwThread = new Thread(ivwRunnable);
		ivwRunnable.setThreadId(ivwThread.getId());
		ivwThread.start();
	}
}
