/*
 * A CountDownTimer that does its only work when the countdown ends: if a resource id is still set,
 * it loads that raw tone into the owning SoundManager's player and plays it on a loop.
 * SoundManager sets the id and starts the timer. reset clears the id and cancels, and onFinish
 * checks the id under the player lock, so a reset wait never starts playing.
 */
package com.iflytek.client.speech.impl;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.CountDownTimer;

import com.iflytek.util.log.LoggingTime;

import java.io.IOException;

/**
 * 延时后循环播放等待提示音的计时器
 */
class WaitTimer extends CountDownTimer {
	private static final String TAG = "SPEECH_SoundManager";

	final SoundManager soundManager;
	private int mResource;
	
	public WaitTimer(SoundManager soundManager, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.soundManager = soundManager;
	}

	public void setResource(int resource) {
		mResource = resource;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
	
	/**
	 * Cancels only while an id is set, so resetting an idle timer does nothing.
	 */
	public void reset() {
		if (0 != mResource) {
			mResource = 0;
			cancel();
		}
	}

	@Override
	public void onFinish() {
		
		LoggingTime.d(TAG, "WaitTimer onFinish");
		
		// This is the lock playSound holds, so a blocking playSound finishes before the wait loop
		// starts.
		synchronized (soundManager.mMediaPlayer) {
			if (0 == mResource) {
				LoggingTime.d(TAG, "WaitTimer onFinish reseted.");
			} else {
				AssetFileDescriptor afd;
				boolean bSetDataSuccess = false;
				try {
					afd = soundManager.mContext.getResources().openRawResourceFd(mResource);
					bSetDataSuccess = soundManager.setDataSource(afd);
					afd.close();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	
				if (bSetDataSuccess) {
					// Looping keeps the tone playing until stopPlay stops the player.
					soundManager.mMediaPlayer.setLooping(true);
					soundManager.startPlay();
					LoggingTime.i(TAG, "playSound wait ok ");
				}
			}
		}
	}

}
