/*
 * Static facade over VadChecker: each method forwards to the same-named VadChecker call, and
 * checkVAD also copies the four result fields into the caller's VadData.
 */
package com.iflytek.business.vad;

import com.iflytek.vad.VadChecker;

public class VadCheck {

	public  static boolean initialize() {
		return VadChecker.initialize();
	}
	
	public  static int setBeginPointParam(int param){
		return VadChecker.setBeginPointParam(param);
	}
	
	public  static int setEndPointParam(int param){
		return VadChecker.setEndPointParam(param);
	}
	
	public  static void uninitialize() {
		VadChecker.uninitialize();
	}
	
	public  static void reset() {
		VadChecker.reset();
	}

	public  static int checkVAD(byte[] data, int checkLen, VadData outData){
		// A fresh VadChecker.VadData is filled per call; outData must be non-null, or the copy
		// throws after the check already ran.
		VadChecker.VadData vadData = new VadChecker.VadData();
		int result = VadChecker.checkVAD(data, checkLen, vadData);
		outData.startByte = vadData.startByte;
		outData.endByte = vadData.endByte;
		outData.status = vadData.status;
		outData.volumeLevel = vadData.volumeLevel;
		return result;
	}
}
