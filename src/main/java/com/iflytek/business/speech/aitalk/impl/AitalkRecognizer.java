/*
 * Keeps one shared recognizer that drives a single engine accessor (Aitalk3 or Aitalk4) and guards
 * it with a status machine. createAitalkEngine chooses the accessor and moves to Idle when
 * creation succeeds. Grammar and lexicon changes pass through Initiating and return to Idle.
 * startTalk moves to Runing and hands the engine an internal listener, which returns the status to
 * Idle before forwarding results or errors to the caller's listener. Audio is accepted only while
 * the status is Runing, and every operation returns a failure value when no accessor exists.
 */
package com.iflytek.business.speech.aitalk.impl;

import android.content.Context;

import com.iflytek.business.speech.aitalk.interfaces.AitalkAccessor;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.util.log.Logging;

import java.util.List;

public class AitalkRecognizer {
	private static final String TAG="SPEECH_AitalkRecognizer";
	/**
	 * Built lazily by getInstance and cleared by destroy.
	 */
	private static AitalkRecognizer mInstance;
	private String mSceneName = "";
	private Context mContext;
	AitalkAccessor mAitalkAccessor;
	/**
	 * Set only when startTalk manages to enter Runing, and cleared when it fails to.
	 */
	IAitalkListener mExtendListener;
	
	private static final long WAIT_TIME_DELAY=50;
	/**
	 * Upper bound in milliseconds for waitFinish. With 50 ms steps, the loop exits once the total
	 * reaches 40050 ms, after 801 sleeps.
	 */
	private static final long WAIT_TIME_OUT=40000;
	
	private static final int AITALK3 = 3;
	private static final int AITALK4 = 4;


	/**
	 * The status stays Uninit until createAitalkEngine succeeds.
	 */
	private AitalkRecognizer(Context c) {
		super();
		this.mContext = c;

		mStatus = AitalkStatus.Uninit;
	}

	/**
	 * The check is not synchronized, and only the context from the first call is kept; contexts
	 * passed in later calls are ignored.
	 */
	public static AitalkRecognizer getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new AitalkRecognizer(c);
		} 
		return mInstance;
	}
	
	/**
	 * Any existing engine is destroyed first, so only one is alive at a time. An unknown type
	 * leaves the accessor null and the status Uninit.
	 */
	public void createAitalkEngine(int type) {
		if (mAitalkAccessor != null) {
			mAitalkAccessor.destroy();
			mAitalkAccessor = null;
		}
		
		switch (type) {
		case AITALK3: {
			mAitalkAccessor = new Aitalk3Accessor();
			break;
		}
		case AITALK4: {
			mAitalkAccessor = new Aitalk4Accessor();
			break;
		}
		default:
			Logging.e(TAG, "Error engine type.");
			break;
		}

		// On success the status becomes Idle whatever it was before, even if a session had been
		// running.
		if (mAitalkAccessor == null || !mAitalkAccessor.creatAitalkEngine(mContext)) {
			Logging.e(TAG, "createAitalkEngine" + " type:" + type + " error.");
			mStatus = AitalkStatus.Uninit;
		} else {
			mStatus = AitalkStatus.Idle;
		}
	}


	public void destroy() {
		if (mAitalkAccessor != null) {
			mAitalkAccessor.destroy();
		}
		// The next getInstance call builds a fresh recognizer. This object keeps its accessor
		// reference.
		mInstance = null;
	}

	public boolean isIdle() {
		Logging.i(TAG, "isIdle " + mStatus);
		return AitalkStatus.Idle == mStatus;
	}
	
	public boolean isRuning() {
		Logging.i(TAG, "isRuning " + mStatus);
		return AitalkStatus.Runing == mStatus;
	}
	
	public boolean bulidGrammar(byte[] grammar) {
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "bulidGrammar " + " mAitalkAccessor null.");
			return false;
		}   	    	
		
		boolean ret = false;
		// Waits for a running or initiating operation to finish. If the wait times out, the status
		// is still not Idle, changeStatus fails and false is returned.
		waitFinish();
		if(changeStatus(AitalkStatus.Initiating)){
			ret = mAitalkAccessor.buildGrammar(grammar);
			// The status returns to Idle whether or not the build succeeded.
			changeStatus(AitalkStatus.Idle);
		} else {
			ret = false;
			Logging.e(TAG, "bulidGrammar " + " error.");
		}
    		
		return ret;
	
	}
	public int addLexicon(String name, String[] items) {
		// Numbering starts at 0.
		return addLexicon(name, items, 0);
	}
	
	public int addLexicon(String name, String[] items, int start) { 
		int ret = -1;
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "addLexicon " + " mAitalkAccessor null.");
			return ret;
		}    	    	
		
		waitFinish();
		if(changeStatus(AitalkStatus.Initiating)){
			ret = mAitalkAccessor.addLexicon(name, items, start);
			changeStatus(AitalkStatus.Idle);
			Logging.e(TAG, "addLexicon " + " OK" + " ret=" + ret);
		} else {
			Logging.e(TAG, "addLexicon " + " error.");
		}
		
		return ret;
	}

	/**
	 * Polls mStatus every 50 ms without taking the lock. An interrupt is swallowed and only adds
	 * another step, so it never ends the wait early.
	 */
	private void waitFinish() {
		int waitTime = 0;
		while (AitalkStatus.Runing == mStatus || AitalkStatus.Initiating == mStatus) { 
			try {
				Thread.sleep(WAIT_TIME_DELAY);
			} catch (InterruptedException e1) {
				// ignored
			}
			waitTime += WAIT_TIME_DELAY;

			if (WAIT_TIME_OUT < waitTime) {
				// time out.
				break;
			} 
		}
		Logging.d(TAG, "waitFinish" + " time:" + waitTime);
	}
	
	/**
	 * 追加插入词库
	 * @param name
	 * @param items
	 * @return
	 */
	public int insertLexicon(String name, String[] items) {
		int ret = -1;
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "addLexicon " + " mAitalkAccessor null.");
			return ret;
		}    	    	
		
		// There is no waitFinish here, unlike addLexicon, so the call fails at once unless the
		// status is already Idle.
		if(changeStatus(AitalkStatus.Initiating)){
			ret = mAitalkAccessor.insertLexicon(name, items, 0);
			changeStatus(AitalkStatus.Idle);
			Logging.e(TAG, "addLexicon " + " OK" + " ret=" + ret);
		} else {
			Logging.e(TAG, "addLexicon " + " error.");
		}
		
		return ret;
	}
	
	public int updateGrammar(String grammar) {
		int ret = -1;
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "updateGrammar " + " mAitalkAccessor null.");
			return ret;
		}    	    	
		
		if(changeStatus(AitalkStatus.Initiating)){
			ret = mAitalkAccessor.updateGrammar(grammar);
			changeStatus(AitalkStatus.Idle);
			Logging.e(TAG, "updateGrammar " + " OK" + " ret=" + ret);
		} else {
			Logging.e(TAG, "updateGrammar " + " error.");
		}
		
		return ret;
	}
	
	public int deleteLexicon(String name, String[] items) {
		int ret = -1;
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "addLexicon " + " mAitalkAccessor null.");
			return ret;
		}    	    	
		
		if(changeStatus(AitalkStatus.Initiating)){
			ret = mAitalkAccessor.deleteLexicon(name, items);
			changeStatus(AitalkStatus.Idle);
			Logging.e(TAG, "addLexicon " + " OK" + " ret=" + ret);
		} else {
			Logging.e(TAG, "addLexicon " + " error.");
		}
		
		return ret;
	}
	
	/**
	 * changeStatus(Idle) is refused only from Uninit. From any other state the callback stops the
	 * engine, then forwards to the caller's listener.
	 */
	private IAitalkListener mSelfAitalklistener = new IAitalkListener() {
	
		@Override
		public void onResults(List<AitalkResult> results) {
			if(changeStatus(AitalkStatus.Idle)) {
				mAitalkAccessor.stopTalk();
				if (null != mExtendListener) {
					mExtendListener.onResults(results);
				} else {
					Logging.d(TAG, "onResults mExtendListener = null");
				}
			}
		}
		
		@Override
		public void onError(int errorCode) {
			if(changeStatus(AitalkStatus.Idle)) {
				// On error, input is closed before the session is stopped.
				mAitalkAccessor.endData();
				mAitalkAccessor.stopTalk();
				if (null != mExtendListener) {
					mExtendListener.onError(errorCode);
				} else {
					Logging.d(TAG, "onError mExtendListener = null");
				}
			}
		}
	};
	

	public void startTalk(IAitalkListener listener,String sceneName) {
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "startTalk " + " mAitalkAccessor null.");
			return ;
		}    	    	
		
		this.mSceneName = sceneName;
		// Runing is allowed only from Idle. Otherwise the caller is told synchronously with error
		// code 800011, and no listener is kept.
		if(changeStatus(AitalkStatus.Runing)) {
			mExtendListener = listener;
			
			mAitalkAccessor.startTalk(mSceneName, mSelfAitalklistener);
		} else {
			if (null != listener) {
				listener.onError(800011);
			}
			mExtendListener = null;
		}
	}
	

	public void stopTalk(){
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "stopTalk " + " mAitalkAccessor null.");
			return ;
		}    	    	
		
		// The status is not changed here. Among the shown paths, Runing goes back to Idle only
		// through the listener callbacks or createAitalkEngine.
		mAitalkAccessor.stopTalk();
	}

	
	/**
	 * 追加写入音频数据
	 * 
	 * @param data
	 *            音频数据流
	 * @param lenght
	 *            长度
	 * @return 返回0为正常
	 */
	public int appendData(byte[] data,int lenght){
		int ret = -1;
		
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "appendData " + " mAitalkAccessor null.");
			return ret;
		}    	    	
		
		// Outside Runing the engine is never called and -1 is returned. Inside Runing the engine's
		// result is passed back, with 0 meaning normal.
		if (AitalkStatus.Runing == mStatus) {
			ret = mAitalkAccessor.appendData(data, lenght);
			if (ret != 0) {
				Logging.e(TAG, "appendData " + " ret" + ret);
			}
		} else {
			Logging.e(TAG, "appendData " + " mStatus error." + mStatus);
		}
		
		return ret;
	}
	
	/**
	 * write end data.
	 * @return
	 */
	public int endData() {
		int ret = -1;
		if(mAitalkAccessor == null) {
			Logging.e(TAG, "endData " + " mAitalkAccessor null.");
			return ret;
		}    	    	
		
		if (AitalkStatus.Runing == mStatus) {
			ret = mAitalkAccessor.endData();
			Logging.e(TAG, "endData" + " ret=" + ret);
		} else {
			Logging.e(TAG, "endData " + " mStatus error." + mStatus);
		}
		
		return ret;
	}

	enum AitalkStatus {
		Uninit,
		Initiating,
		Idle,
		Runing;
	}

	private AitalkStatus mStatus;
	
	/**
	 * Initiating and Runing are allowed only from Idle, Idle from any state but Uninit, and Uninit
	 * from any state. The method is synchronized, so the check and the assignment happen together
	 * for callers of this method, but other readers of mStatus do not take the lock.
	 */
	final synchronized boolean changeStatus(AitalkStatus newStatus){
		boolean ret = false;
		
		Logging.d(TAG, "changeStatus " + mStatus + " ==>" + newStatus);
		if (newStatus == AitalkStatus.Initiating && mStatus != AitalkStatus.Idle) {
			Logging.d(TAG, " changeStatus error " + mStatus);
			// initiating is only allowed from idle
		} else if (newStatus == AitalkStatus.Runing && mStatus != AitalkStatus.Idle){
			Logging.d(TAG, " changeStatus error " + mStatus);
			// running is only allowed from idle
		} else if (newStatus == AitalkStatus.Idle && mStatus == AitalkStatus.Uninit){
			Logging.d(TAG, " changeStatus error " + mStatus);
			// cannot become idle before the engine is created
		} else {
			mStatus = newStatus;
			ret = true;
		}
		
		return ret;
	}
}
