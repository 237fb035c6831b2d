/*
 * Reads byte ranges of one resource file, either from the app's assets or from a file under a
 * given directory. The constructor picks the source once: assets if the file can be opened there,
 * otherwise the directory. Each reader opens its stream lazily and keeps it until close. Every
 * read returns a new buffer of the requested size; any part not filled stays zero.
 */
package com.iflytek.business.speech.tts.impl;

import android.content.Context;

import com.iflytek.util.log.Logging;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class TtsResource {

	private static final String TAG = "SPEECH_TtsResManager";

	// 资源文件名
	private static final String RESOURCE_FILE = "Resource.mp3";

	private Context mContext;

	private String mResFilePath;

	// 资源文件，在assets下存在
	private InputStream mAssertInputStream;

	private RandomAccessFile mAccessFile;

	// 是否从assets下读取资源文件，否则从本地路径读取
	private boolean mReadAssertFlag = false;

	public TtsResource(Context context, String resourcePath) {
		mContext = context;
		mResFilePath = resourcePath;

		// Adds the trailing separator so the file name can simply be appended: "/data/tts" becomes
		// "/data/tts/" and then "/data/tts/Resource.mp3".
		if(!mResFilePath.endsWith(File.separator)){
			mResFilePath += File.separator;
		}
		
		// The field is always null in the constructor; the flag becomes true only if opening the
		// asset succeeded.
		if (mAssertInputStream == null) {
			try {
				mAssertInputStream = mContext.getResources().getAssets()
						.open(RESOURCE_FILE);
				mReadAssertFlag = true;
			} catch (IOException e) {
				e.printStackTrace();
				mReadAssertFlag = false;
			}
		}
	}

	/**
	 * 方法名称：readResFromAssert
	 * 描述：从assets中读取资源文件
	 * 参数：
	 * @param offset
	 * @param size
	 * @return byte<>
	 */
	private byte[] readResFromAssert(int offset, int size) {
		byte[] buf = new byte[size];
		try {
			if(mAssertInputStream == null){
				mAssertInputStream = mContext.getResources().getAssets().open(RESOURCE_FILE);
			}
			
			// Resetting before the skip makes the offset count from the stream's marked position,
			// not from where the last read stopped.
			mAssertInputStream.reset();
			mAssertInputStream.skip(offset);
			mAssertInputStream.read(buf, 0, size);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * 方法名称：readResource
	 * 描述：
	 * 参数：
	 * @param offset
	 * @param size
	 * @return byte<>
	 */
	public byte[] readResource(int offset, int size){
		if(mReadAssertFlag){
			return readResFromAssert(offset, size);
		}else{
			return readResFromData(offset, size, mResFilePath);
		}
	}
	/**
	 * 方法名称：readResFromData
	 * 描述：从本地路径中读取资源文件 
	 * 参数：
	 * @param offset
	 * @param size
	 * @param destDir  目标路径
	 * @return byte<>
	 */
	private byte[] readResFromData(int offset, int size, String destDir){
		byte[] buf = new byte[size];

		// A null directory returns the zero-filled buffer without touching the file system.
		if(destDir == null){
			Logging.d(TAG, "destDir is null");
			return buf;
		}
		try {
			// The file is opened read-only once and reused; seek makes each offset absolute.
			if(mAccessFile == null){
				mAccessFile = new RandomAccessFile(destDir+RESOURCE_FILE, "r");
			}
			mAccessFile.seek(offset);
			mAccessFile.read(buf, 0, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;
	}

	public void close() {
		try {
			if (mAssertInputStream != null) {
				mAssertInputStream.close();
			}
			
			if(mAccessFile != null){
				mAccessFile.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Nulling both fields lets the next read reopen its source lazily.
		mAssertInputStream = null;
		mAccessFile = null;
	}

}
