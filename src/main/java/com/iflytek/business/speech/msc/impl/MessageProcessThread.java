/*
 * Runs the recognizer's engine work on one worker thread. MscRecognizer builds AsrMessage objects
 * and enqueues them, and threadProc takes them in FIFO order and hands each, by kind, to a handler
 * that drives the engine and calls the listener. The handlers read and write the recognizer's
 * status, result-done flag and error detail, which the caller thread also touches through
 * MscRecognizer's methods. The end and abort handlers end the engine session, drop queued messages
 * and return the status to INITED so a new session can begin.
 */
package com.iflytek.business.speech.msc.impl;

import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;
import com.iflytek.vad.VadFileLog;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * ASR message thread
 *
 */
class MessageProcessThread extends BaseThread {
	final MscRecognizer recognizer;
	/**
	 * Created without a capacity, so its bound is Integer.MAX_VALUE; take() blocks the worker
	 * until a message arrives.
	 */
	LinkedBlockingQueue<AsrMessage> queueMessage = new LinkedBlockingQueue<AsrMessage>();
	MessageProcessThread(MscRecognizer recognizer) {
		super();
		this.recognizer = recognizer;
	}
	public boolean AddMessage(AsrMessage msg)
	{
		return queueMessage.add(msg);
	}
	/**
	 * Called from both caller and worker threads. poll() returns null instead of throwing if the
	 * queue empties between the check and the removal.
	 */
	public void clear()
	{
		while(!queueMessage.isEmpty())
		{
			queueMessage.poll();
		}
	}
	
	@Override
	protected void threadProc() {
		AsrMessage msg = null;
		setPriority(Thread.MAX_PRIORITY);
		// The loop ends only when the inherited running flag goes false; an interrupt while
		// blocked in take() is logged and the flag is checked again.
		while(running)
		{
			try{
				msg = queueMessage.take();
				if(msg != null) {
					onMessage(msg);
				}
			}
			catch(InterruptedException ex)
			{
				Logging.w("SPEECH_MscRecognizer", "MessageProcessThread queueMessage.take() error", ex);
			}
		}
		//结束会话
		recognizer.mAsrEngine.sessionEnd("");		
	}
	void onMessage(AsrMessage msg)
	{
		// The parameters are cast to the types the enqueuing MscRecognizer method stored for that
		// kind, and AUDIOWRITE's Integer is unboxed to int. Kinds with no case, such as
		// UPLOADUSERDATA, fall to default and are dropped.
		switch(msg.eMessage)
		{
		case UPLOADCONTACT:			
			onAsrUploadMspContact((String[])msg.param1, (String)msg.param2);
			break;
		case SESSBEGIN:
			onAsrBegin((String)msg.param1, (String)msg.param2);
			break;
		case AUDIOWRITE:
			onAsrPutData((byte[])msg.param1, (Integer)msg.param2);
			break;			
		case AUDIOEND:
			onAsrEnd();
			break;
		case INIT:
			onAsrInit();
			break;
		case UNINIT:
			onAsrUninit();
			break;
		case ABORT:
			onAsrAbort();
			break;
		case TEXT_SEARCH:
			onMspSearch((String)msg.param1, (String)msg.param2);
			break;
		default:
			break;
		}
	}
	void onAsrInit()
	{
		// The engine is initialized only from UNINIT, so a repeated INIT message after a
		// successful one is ignored.
		if(recognizer.getStatus() == AsrStatus.UNINIT)
		{
			recognizer.mAsrEngine.initialize(recognizer.mAppId, recognizer.mInitTimeout);
			recognizer.setStatus(AsrStatus.INITED);
		}		
	}
	void onAsrUninit()
	{
		// Clearing the recognizer's reference makes a later initialize() create and start a new
		// worker thread.
		recognizer.mMessageProcess.stop(0);
		recognizer.mMessageProcess = null;
		recognizer.mAsrEngine.unInitialize();
	}
	void onAsrPutData(byte[] buffer, int len)
	{
		// Audio is discarded when no session is active (INITED), after an abort, or once the final
		// result has been delivered, so AUDIOWRITE messages still queued at that point are
		// dropped.
		if(     recognizer.mStatus == AsrStatus.INITED || 
				recognizer.mStatus == AsrStatus.ABORT||
				recognizer.mResultDone ) {
			return;
		}
		
		// Each accepted chunk is followed by one result poll, so partial results reach the
		// listener while audio is still being written; an error from that poll reports the engine
		// code and aborts.
		if(recognizer.mAsrEngine.putAudioData(buffer, len))
		{
			VadFileLog.writeVadSent(buffer);
			if(!getResult())
			{
				recognizer.mErrDetail = "PutData-error == mAsrEngine.hasResult()";
				if(recognizer.mAsrListener != null) {
					recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
				}
				// Called here on the worker thread, abortRecognize clears the queue and enqueues
				// ABORT, which this loop then picks up to end the session.
				recognizer.abortRecognize();
			}
		}
		else
		{
			recognizer.mErrDetail = "onSendFailure";
			recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
			recognizer.abortRecognize();
		}		
	}

	/**
	 * 启动识别
	 * @param recognizerParamater
	 * @param grammar
	 */
	void onAsrBegin(String recognizerParamater, String grammar) {
		// On success the status stays SESSBEGIN as beginRecognize set it; on failure it returns to
		// INITED so beginRecognize can be called again.
		boolean bOK = recognizer.mAsrEngine.sessionBegin(recognizerParamater, grammar, recognizer.mSampleRate);
		if(bOK) {
			if(recognizer.mAsrListener != null) {
				recognizer.mAsrListener.onSessionBegin();
			}
		}
		else {
			recognizer.mErrDetail = "onAsrBegin-sessionBegin failure";
			if(recognizer.mAsrListener != null) {
				recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
			}
			recognizer.setStatus(AsrStatus.INITED);
		}
	}
	/**
	 * 结束识别
	 */
	void onAsrEnd()	{
		if(recognizer.mAsrEngine.endPutData())
		{
			long start = System.currentTimeMillis();
			// Polls every 200 ms until the final result arrives, the status becomes ABORT, the
			// thread stops, the engine reports an error, or 20000 ms pass; with no final result,
			// about 100 polls run before code 800004 is reported.
			while (!recognizer.mResultDone && running) {
				if (recognizer.mStatus == AsrStatus.ABORT) {
					break;
				}
				if(!getResult()) {
					recognizer.mErrDetail = "onAsrEnd-error==mAsrEngine.hasResult()";
					if(recognizer.mAsrListener != null) {
						recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
					}
					break;
				}
				long end = System.currentTimeMillis();
				if (end - start > 20000L) {
					recognizer.mErrDetail = "onAsrEnd-GetResult timeout! 15s";
					Logging.i("SPEECH_MscRecognizer", recognizer.mErrDetail);
					if (recognizer.mAsrListener != null) {
						recognizer.mAsrListener.onError(800004);
					}
					break;
				}
				sleep(200);
			}
		}
		else {
			recognizer.mErrDetail = "onAsrEnd-mAsrEngine.endPutData()";
			if(recognizer.mAsrListener != null) {
				recognizer.mAsrListener.onError(recognizer.mAsrEngine.getErrorCode());
			}
		}

		// Whatever happened above, traffic counters are reported, the session is ended, leftover
		// queued messages are dropped and the status goes back to INITED.
		if(recognizer.mAsrListener != null)	{
			recognizer.mAsrListener.setLastTrafficFlow(recognizer.mAsrEngine.getUpTrafficFlow(), recognizer.mAsrEngine.getDownTrafficFlow());
		}
		recognizer.mAsrEngine.sessionEnd("\0");
		// Wrapping clear() means an exception there cannot skip the final setStatus(INITED).
		try {
			clear();
		} catch (Exception e) {
			Logging.i("SPEECH_MscRecognizer", "clear Exception!");
		}
		Logging.i("SPEECH_MscRecognizer", "clear done");
		recognizer.setStatus(AsrStatus.INITED);
	}
	/**
	 * 停止识别
	 */
	void onAsrAbort() {
		// Anything queued behind the ABORT, such as audio, is dropped before the session is ended
		// with an abort reason.
		clear();
		if(recognizer.mAsrListener != null)
		{
			recognizer.mAsrListener.setLastTrafficFlow(recognizer.mAsrEngine.getUpTrafficFlow(), recognizer.mAsrEngine.getDownTrafficFlow());
		}
		recognizer.mAsrEngine.sessionEnd("user abort\0");
		recognizer.setStatus(AsrStatus.INITED);
	}
	
	/**
	 * 
	 * @return 有错误返回false，正常返回true
	 */
	private boolean getResult()
	{
		// hasResult sends a partial result (last flag false). resultOver sends the final one and
		// sets mResultDone, which stops both audio handling and the end-of-audio poll loop. error
		// returns false, and any other status returns true with no callback.
		boolean bOK = true;
		MscResultStatus ret = recognizer.mAsrEngine.getResultStatus();
		switch (ret)
		{
			case hasResult:
				if(recognizer.mAsrListener != null) {
					recognizer.mAsrListener.onResult(recognizer.mAsrEngine.getResult(), false);
				}
				break;
			case error:
				bOK = false;
				break;
			case resultOver:
				if(recognizer.mAsrListener != null) {
					recognizer.mAsrListener.onResult(recognizer.mAsrEngine.getResult(), true);
				}
				recognizer.mResultDone = true;
				break;
			default:
				break;
		}
		return bOK;
	}
	
	/**
	 * 上传联系人
	 * */
	void onAsrUploadMspContact(String[] contacts, String grammarType) 
	{
		StringBuilder sb = new StringBuilder();
		// A null list becomes one empty entry, so the uploaded text is a single newline; otherwise
		// each contact ends with a newline, e.g. {"a","b"} gives "a\nb\n".
		if(contacts == null) {
			contacts = new String[] {""};
		}
		for(String contact : contacts) {
			sb.append(contact);
			sb.append('\n');
		}
		String contactText = sb.toString();
		
		// The outcome arrives only through onContactGrammarID: the grammar ID with code 0, or null
		// with the engine's error code.
		if(recognizer.mAsrEngine.uploadMspContact(contactText)) {
			recognizer.mAsrListener.onContactGrammarID(recognizer.mAsrEngine.GetContactGrammarID(), 0);
		}
		else {
			recognizer.mAsrListener.onContactGrammarID(null, recognizer.mAsrEngine.getErrorCode());
		}
	}
	
	void onAsrUploadContact(String[] contacts, String grammarType)
	{
		//1 合并联系人
		String res = "";
		for(int i=0; i<contacts.length; i++) {
			if(i!=0 && res != "") res += ",";
			res += contacts[i];
		}
		//2 过滤联系人
		res = res.replace("/M", "");
		res = res.replace("/W", "");
		res = res.replace("/", "");
		res = res.replace("?", "");
		
		if(grammarType == null || grammarType.length()==0) grammarType = "create";
		String item = "<item type=\"" + grammarType +"\"\n"
				+ "value=\""+ res +"\" />";
		//3 上传
		if(recognizer.mAsrEngine.uploadContact(item)) {
			recognizer.mAsrListener.onContactGrammarID(recognizer.mAsrEngine.GetContactGrammarID(), 0);
		}
		else {
			recognizer.mAsrListener.onContactGrammarID(null, recognizer.mAsrEngine.getErrorCode());
		}
		recognizer.setStatus(AsrStatus.INITED);
	}
	
	void onMspSearch(String grammar, String text) {
		// A null byte array signals failure and is reported with the engine's error code; either
		// way the status returns to INITED, ending the TEXT_SEARCH state set by mspSearchText.
		byte[] res = recognizer.mAsrEngine.mspSearch(grammar, text, recognizer.mSampleRate);
		if(res==null) {
			recognizer.mAsrListener.onSearchResult(null, recognizer.mAsrEngine.getErrorCode());
		}
		else {
			recognizer.mAsrListener.onSearchResult(res, 0);
		}
		recognizer.setStatus(AsrStatus.INITED);
	}
}
