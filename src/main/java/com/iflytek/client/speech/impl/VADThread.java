/*
 * Takes end-point detection off the recorder's path: appendData copies each frame into an
 * unbounded queue, and threadProc runs vadCheck on one frame at a time. While recording, VadCheck
 * may queue a stop or restart detection, and frames not flagged as errors go to putAudioData with
 * a volume update. Once the status is EndRecord or WaitResult, the queue is drained straight into
 * the engines without detection.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.business.vad.VadCheck;
import com.iflytek.business.vad.VadData;
import com.iflytek.util.log.LoggingTime;
import com.iflytek.util.thread.BaseThread;

import java.util.concurrent.LinkedBlockingQueue;

class VADThread extends BaseThread
{
	LinkedBlockingQueue<byte[]> mQueueAudioData = new LinkedBlockingQueue<byte[]>();
	VadData mVadData = new VadData();
	final SpeechRecognizer recognizer;

	VADThread(SpeechRecognizer sr)
	{
		recognizer = sr;
	}

	public boolean appendData(final byte[] data, final int length)
	{
		// The copy is exactly length bytes, so later code can rely on data.length.
		byte[] newData = new byte[length];
		System.arraycopy(data, 0, newData, 0, length);
		return mQueueAudioData.add(newData);
	}

	public void reset()
	{
		mQueueAudioData.clear();
		VadCheck.reset();
	}

	@Override
	protected void threadProc()
	{
		this.setPriority(Thread.MAX_PRIORITY);
		while (running) {
			byte[] data = null;
			try {
				data = mQueueAudioData.take();
				if (data == null) {
					continue;
				}
			} catch (InterruptedException e) {
				LoggingTime.w(SpeechRecognizer.TAG, "VADThread queueAudioData.take() error", e);
				sleep(5000);
				continue;
			}
			if (mQueueAudioData.size() > 0) {
				LoggingTime.i(SpeechRecognizer.TAG, "VADThread take data size." + mQueueAudioData.size());
			}
			vadCheck(data, data.length);
		}
	}

	void vadCheck(byte[] data, int length)
	{
		// 录音已结束，剩余数据直接送入识别器
		if (recognizer.mStatus == RecoStatus.EndRecord || recognizer.mStatus == RecoStatus.WaitResult) {
			// After recording ends, this frame and any backlog go to the engines without VAD
			// checks.
			recognizer.putAudioData(data, data.length);
			while (running) {
				byte[] msg = mQueueAudioData.poll();
				if (msg == null)
					break;
				recognizer.putAudioData(msg, msg.length);
			}
			return;
		}

		VadCheck.checkVAD(data, data.length, mVadData);

		boolean isSpeechError = false;
		// Statuses 1 to 4 drop the frame, with no volume update and nothing sent on, but do not
		// end the session. Statuses 5 and 7 restore a zero mVadTimeout to 30000 ms.
		switch (mVadData.status) {
		case 1:
		case 2:
		case 3:
		case 4:
			// 端点检测出错
			LoggingTime.d(SpeechRecognizer.TAG, "vadCheckData  other error.");
			isSpeechError = true;
			break;
		case 5:
		case 7:
			// 获得起始点
			LoggingTime.d(SpeechRecognizer.TAG, "vadCheckData  get startpoint");
			if (recognizer.mVadTimeout == 0)
				recognizer.mVadTimeout = SpeechRecognizer.DEF_SPEECH_TIME_OUT;
			break;
		case 8:
		case 9:
			// 获得结束点
			LoggingTime.d(SpeechRecognizer.TAG, "vadCheckData  get endpoint");
			// At an end point, wake-word sessions restart detection and others queue a stop; this
			// frame is still sent on.
			if (recognizer.isUserIvw(recognizer.mCurrentEngineType)) {
				// 唤醒词重新开始检测
				VadCheck.reset();
			} else {
				recognizer.stopRecognize(recognizer.mCurrentListener);
			}
			break;
		case 10:
			// 没有数据
			LoggingTime.d(SpeechRecognizer.TAG, "vadCheckData ERROR_NO_DATA");
			if (recognizer.isUserIvw(recognizer.mCurrentEngineType)) {
				// 唤醒词重新开始检测
				VadCheck.reset();
			} else {
				recognizer.stopRecognize(recognizer.mCurrentListener);
			}
			break;
		default:
			break;
		}
		if (!isSpeechError) {
			recognizer.onVolumeChangeCallback(mVadData.volumeLevel); // for UI
			recognizer.putAudioData(data, data.length);
		}
	}
}
