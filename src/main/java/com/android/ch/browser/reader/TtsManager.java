/*
 * Singleton around the imported SpeechSynthesizer that speaks one stored text. Callers must call
 * init with a Context before the first getInstance, setListener before speak, and setText before
 * each speak. speak interrupts any running speech first.
 */
package com.android.ch.browser.reader;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.client.speech.impl.SpeechSynthesizer;

/**
 * TTS单例
 * TTS = text-to-speech
 */
public final class TtsManager {
	private static TtsManager instance;
	/**
	 * Static so that init can set it before the instance exists; the constructor reads it on first
	 * creation.
	 */
	private static Context mContext;
	private ITtsListener ttsListener;
	private boolean initialized = false;
	private Handler handler = null;
	private SpeechSynthesizer synthesizer;
	private String text = "";

	public static TtsManager getInstance() {
		if (null == instance) {
			synchronized (TtsManager.class) {
				if (null == instance) {
					instance = new TtsManager(mContext);
				}
			}
		}
		return instance;
	}

	private TtsManager(Context context) {
		Log.d("TtsManager", "TtsManager()..............");
		initialized = false;
		mContext = context;
		synthesizer = SpeechSynthesizer.getInstance(context);
		synthesizer.initAisoundEngine();
		// Reached only if engine initialization returns; if the constructor throws, instance stays
		// null and the next getInstance tries again.
		initialized = true;
	}

	public static void init(Context context) {
		mContext = context;
	}

	public void setListener(ITtsListener listener) {
		this.ttsListener = listener;
	}

	/**
	 * 朗读
	 */
	public void speak() {
		checkListener();
		Log.d("TtsManager", "speakTTS()..............");
		if (initialized) {
			Log.d("TtsManager", "SpeakTTS......bTtsInit is true");
			// A running utterance is stopped first, so the new text replaces it.
			if (synthesizer.isSpeaking(ttsListener)) {
				Log.d("TtsManager", "SpeakTTS......EndCurSpeaking");
				synthesizer.stopSpeak(ttsListener);
			}
			synthesizer.speak(text, new String[]{"type", Integer.toString(0)}, ttsListener);
		}
	}

	private void checkListener() {
		if (this.ttsListener == null) {
			throw new IllegalStateException(
					"please set listener before speak");
		}

	}

	/**
	 * 停止朗读
	 */
	public void stop() {
		if (synthesizer.isSpeaking(ttsListener)) {
			Log.d("TtsManager", "StopTTS");
			// The text is cleared only if something was speaking, so after a stop while idle,
			// speak replays the old text.
			text = "";
			synthesizer.stopSpeak(ttsListener);
		}
	}

	/**
	 * 朗读文本,每次朗读,must call it first
	 *
	 * @param text 朗读内容
	 */
	public void setText(String text) {
		// Only stores the text; speak does the speaking.
		this.text = text;
	}

}
