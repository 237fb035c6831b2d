/*
 * Implements IResultsAnalyser as a no-op. Every result getter returns a count of 0 without
 * touching the list it is given, every flag query returns false, and the telephony wait time is 0.
 * The two setters store the MSC type and local scene in protected fields, where subclasses can
 * read them.
 */
package com.iflytek.client.speech.impl;

import com.iflytek.business.speech.RecognizerResult;
import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.client.speech.interfaces.IResultsAnalyser;

import java.util.List;

/**
 * 识别结果分析器的默认实现，不解析任何结果。
 * @see IResultsAnalyser
 */
public class ResultsAnalyserNormal implements IResultsAnalyser {

	protected String mAitalkScene;
	protected String mMscType;	

	@Override
	public void setMscType(String param) {
		mMscType = param;
	}
	
	@Override
	public void setAitalkScene(String param) {
		mAitalkScene = param;
	}

	@Override
	public int getWakeResults(List<RecognizerResult> resultList) {
		int count = 0;
		return count;
	}

	@Override
	public int getMscResults(byte[] resultsData, List<RecognizerResult> resultList) {
		int count = 0;
		// Whatever mMscType holds, this branch does nothing, so resultsData is never read and 0 is
		// returned.
		if (mMscType != null && mMscType.length() == 0) {
			// 暂不解析云端结果
		}
		return count;
	}

	@Override
	public int getAitalkResults(List<AitalkResult> aitalkResults, List<RecognizerResult> resultList) {
		int nCount = 0;
		if (mAitalkScene != null && mAitalkScene.length() == 0) {
			// 暂不解析本地结果
		}
		
		return nCount;
	}
	
	@Override
	public int getAitalkCacheResults(List<RecognizerResult> resultList) {
		int nCount = 0;
		return nCount;
	}
	
	@Override
	public boolean isAitalkTelephonyScene() {
		boolean isTele = false;
		return isTele;
	}

	@Override
	public int getTelephonySceneWaitTime() {
		int waitTime = 0;
		return waitTime;
	}
	
	@Override
	public boolean isAitalkSimpleScene(String scene) {
		boolean bSimple = false;
		return bSimple;
	}
	
	/**
	 * Custom keys and business names are discarded, which is why isLocalCustomKeyContained and
	 * isLocalCustomBusiness always return false.
	 */
	@Override
	public void setLocalCustomKey(String[] key) {
		//DO NOTHING
	}
	
	@Override
	public void setLocalCustomBusiness(String[] businessName) {
		//DO NOTHING
	}

	@Override
	public boolean isLocalCustomKeyContained(String key) {
		return false;
	}

	@Override
	public boolean isLocalCustomBusiness(List<RecognizerResult> resultList) {
		return false;
	}

}
