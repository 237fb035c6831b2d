/*
 * Wraps one shared Android MediaPlayer in a lazily created singleton, serializes calls on
 * mMediaLock and forwards prepared, completion and error callbacks to an optional
 * OnTtsMediaListener. Each setDataSource variant resets the player, loads a source and prepares
 * it, either synchronously or with readiness reported through onTtsPrepared. mIsInitialized
 * records that this step succeeded and is cleared again by stop, completion or failure. start,
 * stop, pause, setLooping and isPlaying check the static mInstance, so after release nulls it they
 * do nothing (isPlaying returns false) until getInstance or creatMediaPlayer builds a new instance
 * with a new MediaPlayer.
 */
package com.iflytek.client.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.iflytek.util.log.Logging;

import java.io.IOException;

public class IflyMediaPlayer {
	private static final String TAG = "IflyMediaPlayer";

	private MediaPlayer mMediaPlayer;
	private static IflyMediaPlayer mInstance = null;
	private static Context mContext;
	private Object mMediaLock = new Object();

	/**
	 * True only after a data source was set and preparation started without an exception.
	 */
	boolean mIsInitialized = false;

	/**
	 * Only this factory stores a Context, and URI sources in setDataSource(String) need it;
	 * getInstance never sets one, so the Context is stored even if getInstance came first.
	 */
	public static void creatMediaPlayer(Context context) {
		if (mInstance == null) {
			mInstance = new IflyMediaPlayer();
		}
		mContext = context;
	}

	public static IflyMediaPlayer getInstance() {
		if (mInstance == null) {
			mInstance = new IflyMediaPlayer();
		}
		return mInstance;
	}

	private IflyMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
	}

	MediaPlayer.OnCompletionListener mCompletedListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {

			if (mTtsMediaListener != null) {
				if (mp.isLooping()) {
					mTtsMediaListener.onTtsIsLooping(mp);
				} else {
					mTtsMediaListener.onTtsCompletion(mp);
				}
			}
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
			}
			mIsInitialized = false;
		}
	};

	MediaPlayer.OnPreparedListener mPreparedlistener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {

			if (mTtsMediaListener != null)
				mTtsMediaListener.onTtsPrepared(mp);
		}

	};

	MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if (mTtsMediaListener != null)
				mTtsMediaListener.onTtsError(mp, what, extra);
			// Returning false lets MediaPlayer follow up with the completion callback, which stops
			// the player and clears mIsInitialized.
			return false;
		}
	};

	public void setOnTtsMediaListener(IflyMediaPlayer.OnTtsMediaListener onTtsMediaListener) {
		this.mTtsMediaListener = onTtsMediaListener;
	}

	IflyMediaPlayer.OnTtsMediaListener mTtsMediaListener;

	public interface OnTtsMediaListener {
		public void onTtsCompletion(MediaPlayer mp);

		public void onTtsIsLooping(MediaPlayer mp);

		public void onTtsError(MediaPlayer mp, int what, int extra);

		public void onTtsPrepared(MediaPlayer mp);
	}

	public boolean isInitialized() {
		return mIsInitialized;
	}

	public void setLooping(boolean looping){
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					mMediaPlayer.setLooping(looping);
				} catch (Exception e) {
					Logging.d(TAG, "setLooping error");
					// A failure here releases the whole player and drops the singleton, so later
					// control calls become no-ops.
					this.release();
				}
			}
		}
	}
	public void start() {
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					mMediaPlayer.start();
				} catch (Exception e) {
					Logging.d(TAG, "start error");
					this.release();
				}
			}
		}
	}

	public void stop() {
		Logging.d(TAG, "---------------->> stop()");
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					mMediaPlayer.stop();
				} catch (Exception e) {
					Logging.d(TAG, "stop error");
				}
				// Cleared even when stop threw, so callers see the player as unusable either way.
				mIsInitialized = false;
			}
		}
	}

	public void release() {
		Logging.d(TAG, "---------------->> release()");
		synchronized (mMediaLock) {
			if (mInstance != null) {
				try {
					// Java monitors are reentrant, so stop can take mMediaLock again while release
					// holds it.
					this.stop();
					mMediaPlayer.release();
					// Reached only if the native release succeeded; the next getInstance then
					// builds a fresh player.
					mInstance = null;
				} catch (Exception e) {
					Logging.d(TAG, "stop error");
				}
			}
		}
	}

	public boolean isPlaying() {
		synchronized (mMediaLock) {
			try {
				if (mInstance != null) {
					return mMediaPlayer.isPlaying();
				}
			} catch (Exception e) {
				Logging.d(TAG, "stop error");
			}
		}
		return false;
	}

	public void pause() {
		synchronized (mMediaLock) {
			try {
				// Pausing is skipped unless playback is running, and any exception is only logged.
				if (mInstance != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
				}
			} catch (Exception e) {
				Logging.d(TAG, "stop error");
			}
		}
	}

	public void setDataSourceAsync(String path) {
		synchronized (mMediaLock) {
			try {
				// reset returns the player to its idle state from any state, which setDataSource
				// requires.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(path);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnPreparedListener(mPreparedlistener);
				mMediaPlayer.prepareAsync();
			} catch (IOException ex) {
				mIsInitialized = false;
				return;
			} catch (IllegalArgumentException ex) {
				mIsInitialized = false;
				return;
			}
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			// Set as soon as prepareAsync is queued, before preparation finishes; onTtsPrepared
			// marks actual readiness.
			mIsInitialized = true;
		}

	}

	public void setDataSource(AssetFileDescriptor afd) {
		synchronized (mMediaLock) {
			try {
				mMediaPlayer.reset();
				// Clears a prepared listener left by setDataSourceAsync, since prepare here
				// returns only when the player is ready.
				mMediaPlayer.setOnPreparedListener(null);
				// Plays only the slice of the file described by the descriptor's offset and
				// length.
				mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
			} catch (IOException ex) {
				ex.printStackTrace();
				mIsInitialized = false;
				return;
			} catch (Exception e) {

				e.printStackTrace();
				mIsInitialized = false;
				return;
			}
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mIsInitialized = true;
		}
	}

	public void setDataSource(String path) {
		synchronized (mMediaLock) {
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setOnPreparedListener(null);
				// A null path throws here and is caught below, leaving mIsInitialized false; URI
				// schemes need the Context from creatMediaPlayer.
				if (path.startsWith("content://")||path.startsWith("android.resource://")) {					
					mMediaPlayer.setDataSource(mContext, Uri.parse(path));
				} else {
					mMediaPlayer.setDataSource(path);
				}
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.prepare();
			} catch (IOException ex) {
				mIsInitialized = false;
				return;
			} catch (Exception e) {
				mIsInitialized = false;
				return;
			}
			// Completion and error listeners are attached only after a successful prepare.
			mMediaPlayer.setOnCompletionListener(mCompletedListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			mIsInitialized = true;
		}
	}

}
