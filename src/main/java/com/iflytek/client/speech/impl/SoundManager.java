/*
 * Plays short prompt tones from raw resources through one shared MediaPlayer, which is also the
 * lock for every playback step. setSoundResource fills a five-slot table indexed by the TONE_
 * constants. playSound blocks the calling thread until its tone ends. playWaitSound instead starts
 * a WaitTimer that loops the tone once its countdown ends, until stopPlay resets the timer and
 * stops the player. release must come last because it frees the player.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.iflytek.util.log.LoggingTime;

import java.io.IOException;

/**
 * 系统提示音播放管理类
 */
public class SoundManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private static final String TAG = "SPEECH_SoundManager";
	
	//不同状态提示音。
	
	/**
	 * 开始识别提示音。
	 * 播放模式：仅播放一次。
	 */
	public static final int TONE_START = 0;
	/**
	 * 结束录音提示音。
	 * 播放模式：仅播放一次。
	 */
	public static final int TONE_STOP = 1;
	/**
	 * 识别等待用户结果时循环播放的提示音。
	 * 播放模式：循环播放。
	 */
	public static final int TONE_WAIT = 2;
	/**
	 * 识别成功的语音提示。
	 * 播放模式：仅播放一次。
	 */
	public static final int TONE_RESULT = 3;
	/**
	 * 识别失败的语音提示。
	 * 播放模式：仅播放一次。
	 */
	public static final int TONE_ERROR = 4;  
	
	private static final int SIZE_OF_TONE = 5;
	
	private static final int START_WAIT_DELAY = 800;
	private static final int TONE_PLAY_WAIT_DELAY = 50;
	
	/**
	 * Milliseconds that playSound sleeps after starting TONE_START before polling begins;
	 * setStartDealy changes it.
	 */
	private int mStartDelay = 350;
	
	private int[] mToneResource = new int[SIZE_OF_TONE];
	/**
	 * Package-visible because WaitTimer plays through this player and locks on it.
	 */
	MediaPlayer mMediaPlayer = new MediaPlayer();
	
	Context mContext;
	private WaitTimer mWaitTimer;
	
	/**
	 * 构造函数
	 * @param ctx
	 */
	public SoundManager(Context ctx) {
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mContext = ctx;
		// The wait tone starts 800 ms after playWaitSound. The 400 ms tick interval has no effect
		// because onTick is empty.
		mWaitTimer = new WaitTimer(this, START_WAIT_DELAY, 400);
	}

	public void setSoundResource(int[] toneResourceIds) {
		
		// Every slot is zeroed first. A zero slot makes both play methods ignore that tone type.
		for (int i = 0; i < mToneResource.length; i++) {
			mToneResource[i] = 0;
		}

		if (null == toneResourceIds) {
			LoggingTime.e(TAG, "setToneResource null resource.");
		} else {
			int len = toneResourceIds.length;
			// Ids past the fifth are dropped, and a shorter array leaves the rest at 0. For
			// example, three ids fill START, STOP and WAIT, while RESULT and ERROR stay silent.
			if (toneResourceIds.length > mToneResource.length) {
				len = mToneResource.length;
			}
			System.arraycopy(toneResourceIds, 0, mToneResource, 0, len);
		}
	}
	
	/**
	 * 延时后循环播放某种类型的提示音。
	 * @param ToneType 提示音类型，取值 TONE_START 至 TONE_ERROR
	 */
	public void playWaitSound(int ToneType) {
		int toneResource;
		if (ToneType >= 0 && ToneType <= 4) {
			toneResource = mToneResource[ToneType];
			if (0 != toneResource) {
				mWaitTimer.setResource(toneResource);
				// This only schedules playback. The tone starts in WaitTimer.onFinish when the
				// countdown ends.
				mWaitTimer.start();
			}
		}
	}

	/**
	 * 结束播放提示音。
	 */
	public void stopPlay() {
		LoggingTime.d(TAG, "WaitTimer cancel");
		synchronized (mMediaPlayer) {
			// Resetting under the player lock means a pending onFinish either runs first and its
			// loop is stopped here, or runs later and sees the cleared resource.
			mWaitTimer.reset();
			if (mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.stop();
				} catch (IllegalStateException e) {
					LoggingTime.d(TAG, "stopPlay", e);
				}
			}
		}
	}
	
	/**
	 * 播放某种类型的提示音。
	 * @param ToneType 参数类型有：TONE_START、TONE_STOP、TONE_WAIT、TONE_RESULT、TONE_ERROR五种
	 */
	public void playSound(int ToneType) {
		boolean bSetDataSuccess = false;
		int toneResource;
		if (ToneType >= 0 && ToneType <= 4) {
			toneResource = mToneResource[ToneType];
			if (0 != toneResource) {
				// The lock is held through the sleeps below, so stopPlay and WaitTimer.onFinish on
				// other threads wait until this tone has ended.
				synchronized (mMediaPlayer) {
					try {
						AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(toneResource);
						bSetDataSuccess = setDataSource(afd);
						// The descriptor is closed whether or not setDataSource succeeded. If
						// openRawResourceFd throws, nothing was opened and the tone is skipped.
						afd.close();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (bSetDataSuccess) {
						mMediaPlayer.setLooping(false);
						startPlay();
						LoggingTime.i(TAG, "playSound start type = " + ToneType);
						
						// With the default 350 ms, a start tone keeps the caller blocked at least
						// that long, even if the tone ends sooner.
						if (TONE_START == ToneType) {
							try {
								LoggingTime.i(TAG, "playSound mStartDelay=" + mStartDelay);
								Thread.sleep(mStartDelay);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						// Polls every 50 ms until playback ends. An interrupt is only printed and
						// polling continues.
						while (mMediaPlayer.isPlaying()) {
							try {
								Thread.sleep(TONE_PLAY_WAIT_DELAY);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						LoggingTime.i(TAG, "playSound ok ");
					}
				}
			}
		}
	}

	/**
	 * 设置开始提示音播放后的等待时间，单位为毫秒。
	 * @param delay
	 */
	public void setStartDealy(int delay) {
		mStartDelay = delay;
	}
	
	/**
	 * 释放资源，用于结束时调用
	 */
	public void release() {
		stopPlay();
		mMediaPlayer.release();
	}
	
	final boolean setDataSource(AssetFileDescriptor afd) {
		try {
			// Resetting returns the player to idle, so a new source can be set whatever state it
			// was in. Any exception leaves it unprepared and yields false.
			mMediaPlayer.reset();
			mMediaPlayer.setOnPreparedListener(null);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.prepare();
			return true;
		} catch (IOException io) {
			LoggingTime.e(TAG, "setDataSource error", io);
		} catch (Exception e) {
			LoggingTime.e(TAG, "setDataSource error", e);
		}
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}
	
	/**
	 * The failure is logged, and playSound and WaitTimer both ignore the returned flag.
	 */
	final boolean startPlay() {
		try {
			mMediaPlayer.start();
		} catch (Exception e) {
			LoggingTime.d(TAG, "start error", e);
			return false;
		}
		return true;
	}
	
}
