/*
 * Wraps a native speech recognition engine behind static methods, and holds one engine, listener
 * and result list for the whole process. Engine resources come from the APK assets: the engine
 * reads them in place through a file descriptor and offsets, or from copies under the app data
 * directory, which are zipped to external storage as a backup and unzipped from there when needed.
 * Recognition runs on a new thread that holds asrRunLock for the whole native task. Lexicon and
 * grammar building use the same lock but give up at once if it is held. onCallResult collects
 * native results into mResult, which resultCallback hands to the listener that start stored.
 */
package com.iflytek.aitalk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Message;

import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.business.speech.aitalk.interfaces.LexiconInfo;
import com.iflytek.util.log.Logging;
import com.iflytek.util.system.FileManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Aitalk3
{
	static
	{
		// Runs once when the class is initialized, so the first use of Aitalk3 fails with
		// UnsatisfiedLinkError if the library is missing.
		System.loadLibrary("aitalk3-jni");
	}

	private static final String TAG = "SPEECH_Aitalk3";

	/**
	 * The MSG_ codes are only logged by mMsgHandler, and onCallMessage posts them to it; the
	 * PARAM_ codes are the paramID values passed to JniSetParam.
	 */
	public static final int MSG_DIALOG_CLOSE = 2305;
	public static final int MSG_END_BY_USER = 1042;
	public static final int MSG_HAVE_RESULT = 1280;
	public static final int MSG_RESPONSE_TIMEOUT = 1040;
	public static final int MSG_RES_ERROR = 3;
	public static final int MSG_SPEECH_END = 1026;
	public static final int MSG_SPEECH_FLUSH_END = 1027;
	public static final int MSG_SPEECH_NO_DETECT = 1039;
	public static final int MSG_SPEECH_START = 1025;
	public static final int MSG_SPEECH_TIMEOUT = 1041;
	public static final int MSG_START_RECORD = 784;
	public static final int MSG_STOP_RECORD = 785;
	public static final int PARAM_AUDIODISCARD = 5;
	public static final int PARAM_ENHANCEVAD = 6;
	public static final int PARAM_RESPONSETIMEOUT = 2;
	public static final int PARAM_SENSITIVITY = 1;
	public static final int PARAM_SPEECHNOTIFY = 4;
	public static final int PARAM_SPEECHTIMEOUT = 3;

	/**
	 * Each call starts a fresh thread; if an earlier run still holds the lock, the new thread
	 * waits for it before it clears the results.
	 */
	private static void startRunThread()
	{
		// 在独立线程中持锁运行识别任务
		class AsrRunThread implements Runnable
		{
			@Override
			public void run()
			{
				asrRunLock.lock();
				try
				{
					// Clearing happens only once the lock is held, so a new run never empties the
					// list while an earlier run is still filling it.
					mResult.clear();
					JniRunTask();
				}
				finally
				{
					// The unlock sits in finally so a throwing JniRunTask does not leave isRuning
					// true and lexicon or grammar calls refused for good.
					asrRunLock.unlock();
				}
			}
		}
		new Thread(new AsrRunThread()).start();
	}
	
	// 串行化操作标志.
	static final ReentrantLock	asrRunLock	= new ReentrantLock();

	private static final int				TIMEOUT_WAIT_QUEUE		= 2000;

	/**
	 * Applied as the response timeout in creatAitalk; SPEECH_OUT_TIME and REFUSE_CONFIDENCE below
	 * are likewise the speech timeout and sensitivity set there.
	 */
	private static final int				WAIT_OUT_TIME			= 3000;

	/**
	 * Index i here is copied to DESCRESOURCES[i], so the two arrays must keep the same length and
	 * order; creatAitalk also sends offsets in this order.
	 */
	private static final String[]	RESOURCES				= { "grm.mp3", "iFlyDefG.mp3", "ivAM.mp3", "ivCMNParam.mp3", "ivDTree.mp3", "ivFM.mp3", "ivMHTab.mp3", "ivModel.mp3", "ivNumb.mp3",
	        "VoiceTagGrm.mp3"						};

	private static final String[]	DESCRESOURCES		= { "grm.irf", "iFlyDefG", "ivAM.irf", "ivCMNParam.irf", "ivDTree.irf", "ivFM.irf", "ivMHTab.irf", "ivModel.irf", "ivNumb.irf",
	        "VoiceTagGrm.irf"						};

	private static final String			SRCFILES				= "aitalk3";

	private static final String			DESCFILES				= "resource";

	private static final String			DESCZIP 				= "/backup/aitalk.zip";

	private static final String			DEVIDER							= "/";

	private static final String			APPDATA					= "/data/data/";

	private static final int			SPEECH_OUT_TIME			= 7000;

	private static final int			REFUSE_CONFIDENCE			= 0;
	/**
	 * The same list object is given to the listener and returned by getRecognitionResults, so
	 * holders see it cleared by the next run.
	 */
	static final List<AitalkResult>		mResult					= new ArrayList<AitalkResult>();

	private static IAitalkListener		mCallback				= null;

	/**
	 * Returns false at the first asset that cannot be opened, and true only if all ten open.
	 */
	public static  boolean  checkAssetResValid(Context context)
	{
		boolean ret = false;
		try
		{
			for (int i = 0; i < RESOURCES.length; i++)
			{
				context.getResources().getAssets().open(SRCFILES + DEVIDER + RESOURCES[i]).close();
			}
			ret= true;

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	
	/***
	 * 拷贝assets/aitalk3目录下的资源文件到系统目录/data/data/packagename/resource
	 * 
	 * @param context
	 *            上下文
	 * @return 如果返回false, 资源文件拷贝过程中出现错误
	 */
	public static boolean copyAssetRes(Context context)
	{
		boolean ret = true;
		String appPackageName = context.getPackageName();
		File file = new File(APPDATA + appPackageName + DEVIDER + DESCFILES);
		if (!file.exists())
		{
			file.mkdirs();
		}
		String resPath = (APPDATA + appPackageName + DEVIDER + DESCFILES + DEVIDER);
		for (int selfIndex = 0; selfIndex < RESOURCES.length; selfIndex++)
		{
			// On failure at index i, files 0 to i-1 are deleted, then the directory, and the loop
			// stops with ret false.
			ret = FileManager.copyAssetFile(context, resPath + DESCRESOURCES[selfIndex], SRCFILES + DEVIDER + RESOURCES[selfIndex]);
			if (!ret)
			{
				for (int j = 0; j < selfIndex; j++)
				{
					File delFile = new File(resPath + DESCRESOURCES[j]);
					if (delFile.exists())
					{
						delFile.delete();
					}
				}
				file.delete();
				break;
			}
		}
		//拷贝完成后按个更新到zip文件
		if (ret)
		{
			String filePath = APPDATA + appPackageName + DEVIDER + DESCFILES;
			String zipPath = context.getExternalFilesDir(null)+DESCZIP;
			ret = FileManager.zip(filePath, zipPath);
			Logging.d(TAG, "zip ret = " + ret);
		}
		return ret;
	}

	/**
	 * Extracts the backup zip written by copyAssetRes back into the resource directory.
	 */
	public static boolean unzipRes(Context context)
	{
		String appPackageName = context.getPackageName();
		String filePath = APPDATA + appPackageName + DEVIDER + DESCFILES;
		String zipPath = context.getExternalFilesDir(null)+DESCZIP;
		return FileManager.unZip(zipPath, filePath);
	}


	/***
	 * 创建语音识别引擎
	 * 
	 * @param context
	 *            上下文环境
	 * @return 成功返回true, 失败返回false
	 */
	public static boolean creatAitalk(Context context)
	{
		Logging.d(TAG, "creatAitalk");
		int ret = -1;
		// 保存资源文件在assets中的偏移量.
		long[] offset = new long[RESOURCES.length];
		String appPackageName = context.getPackageName();
		try
		{
			for (int i = 0; i < RESOURCES.length; ++i)
			{
				// openFd throws for an asset stored compressed, which sends control to the catch
				// branch and the copied-file path.
				AssetFileDescriptor afd = context.getResources().getAssets().openFd(SRCFILES + DEVIDER + RESOURCES[i]);
				offset[i] = afd.getStartOffset();
				afd.close();
			}
			// One descriptor, that of the first asset, is passed along with each asset's start
			// offset, since all asset descriptors point into the same APK file.
			ret = JniCreateFromAsset(APPDATA + appPackageName + DEVIDER
			        , context.getResources().getAssets().openFd(SRCFILES + DEVIDER + RESOURCES[0]).getFileDescriptor(), offset);
		}
		catch (Exception e)
		{
			Logging.d(TAG, "ASR Create From Asset error and Create From data");

			// Both paths name the resource directory; if creation fails, the backup is unzipped
			// and creation is tried once more, e.g. nonzero, then unzip ok, then 0 gives true.
			ret = JniCreateFromSd(APPDATA + appPackageName + DEVIDER + DESCFILES + DEVIDER, APPDATA + appPackageName + DEVIDER + DESCFILES + DEVIDER);
            if(ret != 0)
            {
                //解压文件
                if(unzipRes(context))
                {
                	Logging.d(TAG, "unzipRes ok");
                	ret = JniCreateFromSd(APPDATA + appPackageName + DEVIDER + DESCFILES + DEVIDER, APPDATA + appPackageName + DEVIDER + DESCFILES + DEVIDER);
                }else
                {
                	//解压失败
                	Logging.d(TAG, "unzipRes error");
                }

            }

		}
		
		Logging.d(TAG, "ASR Create = " + ret);
		// These parameters are set even when creation failed; only ret decides the return value.
		setThreshold(REFUSE_CONFIDENCE);
		setResponseTimeout(WAIT_OUT_TIME);
		setSpeechTimeout(SPEECH_OUT_TIME);
		int vadRet = setVAD(0);
		Logging.d(TAG, "vadRet = " + vadRet);
		return ret == 0 ? true : false;
	}

	/**
	 * stop only signals the native task; this does not wait for the run thread before destroying
	 * the engine.
	 */
	public static void destory()
	{
		stop();
		JniDestroy();
		Logging.d(TAG, " ASR engine destoryed!");
	}

	public static boolean isRuning()
	{
		return asrRunLock.isLocked();
	}

	public static void stop()
	{

		Logging.d(TAG, "ASR is locked = " + asrRunLock.isLocked());
		// JniStop is called only while some thread holds the lock; the method returns without
		// waiting for the lock to be released.
		if (asrRunLock.isLocked())
		{
			Logging.d(TAG, " ASR stop begin!");
			JniStop();
			Logging.d(TAG, " ASR stop end!");
		}
	}

	public static void start(final IAitalkListener callback)
	{
		// Replaces any earlier listener before the thread starts, so callbacks from a
		// still-running earlier task reach the new listener.
		mCallback = callback;
		startRunThread();
	}

	public static void setScene(String attributeString)
	{
		// Only passes the scene string to the engine; recognition itself begins with start.
		JniStart(attributeString);
	}

	public static int onCallMessage(int msg)
	{
		Logging.d(TAG, "onCallMessage");
		// Zero delay still queues the message, so it is handled later on the handler's looper
		// thread, not on the caller's; the return is always 0.
		Message msgTemp = mMsgHandler.obtainMessage(msg);
		mMsgHandler.sendMessageDelayed(msgTemp, 0);
		return 0;
	}

	/**
	 * Appends one AitalkResult per native result, e.g. two results add two entries; the list is
	 * cleared only by the run thread.
	 */
	public static int onCallResult()
	{
		int resNum = JniGetResCount();
		Logging.d(TAG, "onCallResult: result count: " + resNum);
		
		for (int index = 0; index < resNum; index++)
		{
			int sentenceId = JniGetSentenceId(index);
			int slotNum = JniGetSlotNumber(index);
			int confidence = JniGetConfidence(index);
			Logging.d(TAG, "onCallResult res:" + (index + 1) +" sentenceId:" + sentenceId + "  confidence:"+ confidence + " SlotCount:" + slotNum);
			AitalkResult aItem = new AitalkResult(sentenceId, confidence, slotNum);

			for (int slotIndex = 0; slotIndex < slotNum; slotIndex++)
			{
				int itemID = 0;
				String itemString = null;
				int itemNum = JniGetItemNumber(index, slotIndex);
				// A slot with an item count of zero or below is logged and not added, so the
				// result may hold fewer slots than slotNum.
				if (itemNum > 0)
				{
					int[] itemIds = new int[itemNum];
					String[] itemValues = new String[itemNum];
					String slotName = "";
					Logging.d(TAG, "onCallResult slot:" + (slotIndex + 1) + " iItemCount:" + itemNum + " slotName:" + slotName);
					for (int itmeIndex = 0; itmeIndex < itemNum; itmeIndex++)
					{
						itemID = JniGetItemId(index, slotIndex, itmeIndex);
						itemString = JniGetItemText(index, slotIndex, itmeIndex);
						// A null item text is stored as an empty string; the slot name is always
						// empty.
						itemValues[itmeIndex] = itemString != null ? itemString : "";
						itemIds[itmeIndex] = itemID;
						Logging.d(TAG, "onCallResult slot item:" + (itmeIndex + 1) + " itemTexts:" + itemValues[itmeIndex] + " itemIds " + itemIds[itmeIndex]);
					}
					aItem.AddSlot(slotName, itemNum, itemIds, itemValues);
				}
				else
				{
					Logging.e(TAG, "Error iItemCount < 0");
				}
			}
			mResult.add(aItem);
		}
		Logging.d(TAG, "MSG_HAVE_RESULT");
		return 0;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that initializes this class; that
	 * thread must have a Looper or construction throws.
	 */
	private static Handler	mMsgHandler	= new Handler()
										{

										@Override
											public void handleMessage(Message msg)
											{
												switch (msg.what)
												{
												case MSG_SPEECH_START:
													Logging.d(TAG, "MSG_SPEECH_START");
													break;
												case MSG_SPEECH_END:
													Logging.d(TAG, "MSG_SPEECH_END");
													break;
												case MSG_SPEECH_FLUSH_END:
													Logging.d(TAG, "MSG_SPEECH_FLUSH_END");
													break;
												case MSG_SPEECH_NO_DETECT:
													Logging.d(TAG, "MSG_SPEECH_NO_DETECT");
													break;
												case MSG_RESPONSE_TIMEOUT:
													Logging.d(TAG, "MSG_RESPONSE_TIMEOUT");
													break;
												case MSG_SPEECH_TIMEOUT:
													Logging.d(TAG, "MSG_SPEECH_TIMEOUT");
													break;
												case MSG_HAVE_RESULT:
													Logging.d(TAG, "MSG_HAVE_RESULT FROM MSGHANDER");
													break;
												case MSG_END_BY_USER:
													Logging.d(TAG, "MSG_END_BY_USER");
													break;
												case MSG_START_RECORD:
													Logging.d(TAG, "MSG_START_RECORD");
													break;
												case MSG_STOP_RECORD:
													Logging.d(TAG, "MSG_STOP_RECORD");
													break;
												default:
													Logging.d(TAG, "unkown  message: " + msg.what);
												}
											}
										};


	public static void errorCallback(int errcode)
	{
		if (mCallback == null)
		{
			 Logging.v(TAG, "IRecognitionListener cb is null");
		}
		else
		{
			// Any exception from the listener is swallowed, so it never reaches the caller of this
			// method.
			try
			{
                mCallback.onError(errcode);
			}
			catch (Exception e)
			{
			}
			Logging.v(TAG, "IRecognitionListener : hava error");
		}
	}
	public static void resultCallback()
	{
		if (mCallback == null)
		{
			Logging.v(TAG, "IRecognitionListener cb is null");
		}
		else
		{
			try
			{
				// Hands over mResult itself, not a copy.
				mCallback.onResults(mResult);
			}
			catch (Exception e)
			{
			}
			Logging.v(TAG, "IRecognitionListener : have result");
		}
	}

	public static int appendData(byte[] audioData, int audioLen)
	{
		int ret = -1;
		// The native return code replaces the initial -1.
		ret = JniAppendData(audioData, audioLen);
		return ret;
	}

	public static int endData()
	{
		int ret = -1;
		ret = JniEndData();
		return ret;
	}

	public static int addLexiconList(String lexiconName, List<LexiconInfo> items)
	{
		int count = 0;
		
		// tryLock does not wait: while recognition holds the lock, nothing is added and 0 is
		// returned, the same value as when every item fails.
		if (asrRunLock.tryLock())
		{
			int ret = JniBeginLexicon(lexiconName, true);
			Logging.d(TAG, "Aitalk3 JniBeginLexicon ret= " + ret);
			for (LexiconInfo lexiconInfo : items)
			{
				Logging.d(TAG, "Aitalk3 JniBeginLexicon = " + lexiconInfo.getWord() + " " + lexiconInfo.getId());
				ret = JniAddLexiconItem(lexiconInfo.getWord(), lexiconInfo.getId());
				// Only items the engine accepts with 0 are counted, e.g. five items with one
				// rejected give 4; the begin and end codes are only logged.
				if (ret == 0)
				{
					count++;
				}
				else
				{
					Logging.d(TAG, "Aitalk3 addLexiconItem error| rst = " + ret);
				}
			}
			ret = JniEndLexicon();
			Logging.d(TAG, "Aitalk3 JniEndLexicon ret= " + ret);
			asrRunLock.unlock();
		}
		else
		{
			count = 0;
		}
		return count;
	}

	public static int buildGrammar(byte[] abnfString, int type)
	{
		int ret = -1;
		// Returns -1 without building when the lock is held; type is passed as the native method's
		// second argument.
		if (asrRunLock.tryLock())
		{
			ret = JniBuildGrammar(abnfString, type);
			asrRunLock.unlock();
		}
		else
		{
			ret = -1;
		}
		return ret;
	}

	public static List<AitalkResult> getRecognitionResults(long timeOutMs)
	{
		// timeOutMs is not used; the shared list is returned at once and may be empty or partly
		// filled during a run.
		return mResult;
	}

	public static int setThreshold(int threshold)
	{
		int ret = 0;
		// Each setter forwards its value under one PARAM_ id and returns the native result code.
		ret = JniSetParam(PARAM_SENSITIVITY, threshold);
		return ret;
	}

	public static int setResponseTimeout(int timeout)
	{
		int ret = 0;
		ret = JniSetParam(PARAM_RESPONSETIMEOUT, timeout);
		return ret;
	}

	public static int setSpeechTimeout(int timeout)
	{
		int ret = 0;
		ret = JniSetParam(PARAM_SPEECHTIMEOUT, timeout);
		return ret;
	}

	public static int setVAD(int mode)
	{
		int ret = 0;
		ret = JniSetParam(PARAM_ENHANCEVAD, mode);
		return ret;
	}

	private static native int JniStart(String param);

	private static native int JniStop();

	private static native int JniDestroy();

	private static native int JniCreateFromAsset(String appDataPath, FileDescriptor fd, long[] offset);

	private static native int JniCreateFromSd(String resDataPath, String srcDataPath);

	private static native int JniAppendData(byte[] data, int len);

	private static native int JniEndData();

	private static native int JniBuildGrammar(byte[] abnfRawContent, int len);

	private static native int JniSetParam(int paramID, int param);

	private static native int JniMakeVoiceTag(String tag_word, String tag_name, byte[] write_path, int temp);

	/*
	 * 获取中间结果集的个数
	 */
	private static native int JniGetResCount();

	/*
	 * 根据中间结果ID获取Sentence ID
	 */
	private static native int JniGetSentenceId(int ctrlIndex);

	/*
	 * 根据中间结果ID获取Slot个数
	 */
	private static native int JniGetSlotNumber(int ctrlIndex);

	/*
	 * 根据中间结果ID获取Confidence
	 */
	private static native int JniGetConfidence(int ctrlIndex);

	/*
	 * 根据中间结果ID和Slot Index获取Slot 中Item个数
	 */
	private static native int JniGetItemNumber(int ctrlIndex, int slotIndex);

	/*
	 * 根据中间结果ID和Slot Index获取Slot 中Item的ID
	 */
	private static native int JniGetItemId(int ctrlIndex, int slotIndex, int itemIndex);

	/*
	 * 根据中间结果ID和Slot Index获取Slot 中Item的Text
	 */
	private static native String JniGetItemText(int ctrlIndex, int slotIndex, int itemIndex);

	/*
	 * 添加词库到引擎
	 */
	private static native int JniBeginLexicon(String lexiconName, boolean isFullName);

	private static native int JniAddLexiconItem(String keyWord, int id);

	private static native int JniEndLexicon();

	/**
	 * In the code shown it is called only by the run thread while it holds asrRunLock.
	 */
	static native int JniRunTask();

	public static native int JniGetVersion();
}
