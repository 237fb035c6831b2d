/*
 * Declares how speech recognition output is turned into lists of RecognizerResult. The setters
 * configure scene, custom keys, business tags and grammar type, and the query methods check text
 * or buffers against that setup. The getters fill a caller-supplied result list from recognizer
 * results, a cache, wake output or a raw byte buffer, and return an int.
 */
package com.iflytek.client.speech.interfaces;

import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;

import java.util.List;

public interface IResultsAnalyser {
	
	public void setAitalkScene(String scene);
	
	public void setLocalCustomKey(String[] keys);
	
	public void setLocalCustomBusiness(String[] business);
	
	public void setMscType(String grammarType);
	
	public boolean isLocalCustomKeyContained(String text);
	
	public int getTelephonySceneWaitTime();
	
	public boolean isAitalkSimpleScene(String buffer);
	
	public boolean isAitalkTelephonyScene();
	
	/**
	 * Reads entries from aitalkResults and appends converted entries to recognizerResults; the int
	 * return is defined by each implementation.
	 */
	public int getAitalkResults(List<AitalkResult> aitalkResults, List<RecognizerResult> recognizerResults);
	
	public int getAitalkCacheResults(List<RecognizerResult> recognizerResults);
	
	public int getWakeResults(List<RecognizerResult> recognizerResults);
	
	/**
	 * Takes the raw bytes of a response instead of a parsed list; the caller owns both the buffer
	 * and the output list.
	 */
	public int getMscResults(byte[] buffer, List<RecognizerResult> recognizerResults);
	
	public boolean isLocalCustomBusiness(List<RecognizerResult> recognizerResults);
}
