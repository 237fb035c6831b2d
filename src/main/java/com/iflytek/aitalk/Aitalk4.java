/*
 * Wraps a native speech-recognition engine behind static methods and one shared lock. creatAitalk
 * loads the engine from APK assets and applies default parameters. start stores a listener and
 * launches an AsrRunThread, which holds asrRunLock while the native task runs, so isRuning, stop
 * and the engine-state check all treat a held lock as "recognizing". Audio enters through
 * appendData and endData; results reach the listener through onCallResult or the thread's final
 * report, and engine events posted through onCallMessage are handled on mMsgHandler. Lexicon and
 * grammar edits take the same lock, so they wait for a running recognition to end.
 */
package com.iflytek.aitalk;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.iflytek.business.speech.aitalk.interfaces.AitalkResult;
import com.iflytek.business.speech.aitalk.interfaces.IAitalkListener;
import com.iflytek.util.log.Logging;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Aitalk4 {
    private static final String TAG = "SPEECH_Aitalk4";

    static {
        System.loadLibrary("aitalk4-jni");
    }

    /**
     * Set by stop and cleared by start; while true, appendData drops audio and returns 0 instead
     * of passing it to the engine. It is volatile because stop and appendData may run on different
     * threads.
     */
    private static volatile boolean mStopAppendData = false;

    private static final int SPEECH_OUT_TIME = 20000;
    private static final String SRCFILES = "aitalk4";
    private static final String DESCFILES = "resource";
    private static final String DEVIDER = "/";
    private static final String APPDATA = "/data/data/";
    /**
     * Built by creatAitalk as "/data/data/<package>/", so it stays null until creatAitalk has run;
     * passed to JniCreate and used by addLexiconItem to locate slot files.
     */
    private static String mGrammarPath;
    /**
     * Milliseconds AsrRunThread waits for asrRunLock before failing with error 800011;
     * package-private so the thread class can read it.
     */
    static final int TIMEOUT_WAIT_QUEUE = 2000;
    /**
     * Milliseconds the lexicon and grammar methods wait for asrRunLock before giving up without
     * changing anything.
     */
    private static final int TIMEOUT_WAIT_LOCK = 40000;

    // create 资源列表1
    private static final String[] RESOURCES_V1 = new String[] { "grm.mp3",
            "ivcmnparam.mp3",
            "ivdtree.mp3",
            "ivfiller.mp3",
            "ivmodel.mp3",
            "ivvadmodels.mp3",
            "normmodel.mp3",
            "voicetaggrm.mp3",
            "vtsgmm.mp3",
            "ivnoise.mp3"
    };
    private static final String[] RESOURCES_V2 = new String[] { "grm.mp3",
            "ivCMNParam.mp3",
            "ivDTree_16K.mp3",
            "ivFiller_16K.mp3",
            "ivHmmRes_16K.mp3",
            "ivModel_16K.mp3",
            "ivVadModels.mp3",
            "normModel.mp3",

    };

    /**
     * Resource list creatAitalk loads, in this order, and its first entry also supplies the file
     * descriptor; setReourceVesion2 only takes effect if it is called before creatAitalk.
     */
    private static String[] mReources = RESOURCES_V1;

    public static void setReourceVesion2() {
        mReources = RESOURCES_V2;
    }

    private static final int REFUSE_CONFIDENCE = 0;

    private static final int WAIT_OUT_TIME = 4000; // 4 second ResponseTimeout

    /**
     * Listener of the current run; errorCallback and resultCallback clear it after one delivery,
     * so each start gets at most one onError or onResults.
     */
    private static IAitalkListener mCallback = null;

    /**
     * Engine state saved by the MSG_ENGINE_STATE handler when it stops a run; AsrRunThread resets
     * it to 0 before running and reports error 800014 afterwards if it is above 0.
     */
    static int mErrorCode = 0;

    public static final int MSG_START_RECORD = 0x310;

    public static final int MSG_STOP_RECORD = 0x311;

    public static final int MSG_SPEECH_START = 0x401;
    public static final int MSG_SPEECH_END = 0x402;
    public static final int MSG_SPEECH_FLUSH_END = 0x403;
    public static final int MSG_SPEECH_NO_DETECT = 0x40f;
    public static final int MSG_RESPONSE_TIMEOUT = 0x410;
    public static final int MSG_SPEECH_TIMEOUT = 0x411;
    public static final int MSG_END_BY_USER = 0x412;

    public static final int MSG_HAVE_RESULT = 0x500;
    public static final int MSG_ENGINE_STATE = 0x504;
    public static final int MSG_DIALOG_CLOSE = 0x901;


    public static final int PARAM_SENSITIVITY = 1;
    public static final int PARAM_RESPONSETIMEOUT = 2;
    public static final int PARAM_SPEECHTIMEOUT = 3;

    public static final int PARAM_SPEECHNOTIFY = 4;
    public static final int PARAM_AUDIODISCARD = 5;
    public static final int PARAM_ENHANCEVAD = 6;
    public static final int PARAM_GS = 10;
    public static final int VALUE_GS_ON = 1;

    public static final int PARAM_ES_INPUT = 15;
    public static final int VALUE_ES_INPUT_WAV = 0;
    public static final int VALUE_ES_INPUT_FEATURE = 1;
    public static final int PARAM_ES_PITCH = 16;

    /**
     * Results of the current run, filled by onCallResult and cleared only when AsrRunThread
     * acquires the lock; this same list object is handed to listeners and returned by
     * getRecognitionResults.
     */
    static final List<AitalkResult> mResult = new ArrayList<AitalkResult>();

    /**
     * Held by AsrRunThread for the whole native run and by lexicon and grammar updates, so
     * isLocked() here means work is in progress on the engine.
     */
    static final ReentrantLock asrRunLock = new ReentrantLock();

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, which is the
     * thread that first loads this class; messages posted by onCallMessage are handled there.
     */
    static private Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_START_RECORD:
                Logging.d(TAG, "MSG_START_RECORD");
                break;
            case MSG_STOP_RECORD:
                Logging.d(TAG, "MSG_STOP_RECORD");
                break;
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
            case MSG_HAVE_RESULT:
                Logging.d(TAG, "MSG_HAVE_RESULT FROM MSGHANDER");
                resultCallback();
                break;
            case MSG_RESPONSE_TIMEOUT:
                Logging.d(TAG, "MSG_RESPONSE_TIMEOUT");
                Aitalk4.errorCallback(800013);
                break;
            case MSG_SPEECH_TIMEOUT:
                Logging.d(TAG, "MSG_SPEECH_TIMEOUT");
                Aitalk4.errorCallback(800012);
                break;
            case MSG_END_BY_USER:
                Logging.d(TAG, "MSG_END_BY_USER");
                break;

            // Checked only while a run holds the lock: any state other than 0, 29 or 31 is saved
            // in mErrorCode and the run is stopped, so AsrRunThread later reports 800014; for
            // example, state 5 stops the run, while state 29 only logs.
            case MSG_ENGINE_STATE: {
                int state = JniGetEngineState();
                Logging.d(TAG, "MSG_ENGINE_STATE state=" + state);
                if (asrRunLock.isLocked()) {
                    if (state != 0 && 29 != state && 31 != state) {
                        Logging.d(TAG, "MSG_ENGINE_STATE error,will stop." + state);
                        mErrorCode = state;
                        stop();
                    } else {
                        Logging.d(TAG, "MSG_ENGINE_STATE Start OK");
                    }
                }
            }
                break;
            default:
                Logging.d(TAG, "unkown  message: " + msg.what);
                break;
            }

        }
    };

    /**
     * create 语义库
     * 
     * @param context
     *            上下文
     * @return 成功：true；失败：false
     */
    public static boolean creatAitalk(Context context) {
        int ret = 0;

        Logging.d(TAG, "creatAitalk");
        mGrammarPath = APPDATA + context.getPackageName() + DEVIDER;
        // One start offset per resource, in mReources order, so JniCreate can locate each resource
        // within the file descriptor.
        long[] resOffset = new long[mReources.length];
        try {
            for (int i = 0; i < mReources.length; i++) {
                // 获取资源偏移量，设置传入creat函数的资源路径上
                resOffset[i] = getResourceOffset(context, SRCFILES + DEVIDER + mReources[i]);

                Logging.d(TAG, "creatAitalk init res(" + i + "):" + resOffset[i]);
            }
            // Assets opened with openFd all live inside the APK file, so one descriptor from the
            // first resource, together with the per-resource offsets, lets the engine reach every
            // resource.
            FileDescriptor fd =
                    context.getResources().getAssets()
                            .openFd(SRCFILES + DEVIDER + mReources[0]).getFileDescriptor();

            ret = JniCreate(mGrammarPath, fd, resOffset);

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening assets or creating sets ret to -1, yet the parameters
            // below are still applied.
            ret = -1;
        }

        Logging.d(TAG, "ASR Create = " + ret);

        // Default tuning: threshold 0, response timeout 4000, speech timeout 20000, GS on and VAD
        // mode 0. Each of these results is only logged, so JniCreate's result alone decides the
        // return value.
        setThreshold(REFUSE_CONFIDENCE);
        setResponseTimeout(WAIT_OUT_TIME);
        setSpeechTimeout(SPEECH_OUT_TIME);

        int gsRet = JniSetParam(PARAM_GS, VALUE_GS_ON);
        Logging.d(TAG, "ASR set GS = " + gsRet);

        int vadRet = setVAD(0);
        Logging.d(TAG, "ASR set vadRet = " + vadRet);

        return ret == 0 ? true : false;
    }

    /**
     * Returns where the named asset starts inside the APK file. openFd works only on assets stored
     * uncompressed; on an IOException the error is logged and 0 is returned.
     */
    private static long getResourceOffset(Context context, String sName) {
        long offset = 0;
        try {
            AssetManager am = context.getResources().getAssets();
            AssetFileDescriptor afd = am.openFd(sName);
            offset = afd.getStartOffset();
            afd.close();
        } catch (IOException e) {
            Logging.e(TAG, "getResourceOffset:" + e.toString());
        }

        return offset;
    }

    private static native int JniCreate(String szGrmPath, FileDescriptor fd, long[] resOffsets);

    /**
     * Each call starts a new thread; overlapping starts are serialized by asrRunLock inside
     * AsrRunThread, and a thread that waits longer than TIMEOUT_WAIT_QUEUE fails.
     */
    private static void startRunThread() {
        new Thread(new AsrRunThread()).start();
    }

    private static native void JniStart(String scene);

    private static native int JniStop();

    static native int JniRunTask();

    static native int JniGetEngineState();

    private static native int JniAppendData(byte[] vBuffer, int nLen);

    private static native int JniEndData();

    private static native int JniGetResCount();

    private static native int JniGetSlotNumber(int nIndex);

    private static native int JniGetConfidence(int voiceIndex);

    private static native int JniGetItemNumber(int voiceIndex, int slotIndex);

    private static native String JniGetSlotName(int voiceIndex, int slotIndex);

    private static native int JniGetItemId(int voiceIndex, int slotIndex, int itemIndex);

    private static native String JniGetItemText(int voiceIndex, int slotIndex, int itemIndex);

    private static native int JniDestroy();

    private static native int JniSetParam(int type, int value);

    // 添加词条
    private static native int JniAddLexiconItem(String szSlotName, String szItem, int nItemId);

    // 删除词条
    private static native int JniDeleteLexiconItem(String szSlotName, String szItem);

    // 更新语法
    private static native int JniUpdateGrammar(String szGrmPath);

    // 生成语法树
    private static native int JniBuildGrammar(byte[] vBuffer, int nLen);

    private static native int JniCreateLexicon(String szSlotName);

    private static native int JniEndLexicon(String szSlotName);

    private static native int JniUnloadLexicon(String szSlotName);

    /*************************** 引擎功能逻辑区 *************************************/
    public static void destory() {
        // Stops any running recognition before the native engine is destroyed.
        stop();

        JniDestroy();
        Logging.d(TAG, " ASR engine destoryed!");
    }

    /**
     * 停止ASR引擎
     */
    public static void stop() {
        Logging.d(TAG, " ASR is locked = " + asrRunLock.isLocked());
        // Only a held lock means a run is active; otherwise nothing is sent to the engine.
        // mStopAppendData is set after JniStop, so later appendData calls are dropped.
        if (asrRunLock.isLocked()) {
            Logging.d(TAG, " ASR stop begin!");
            JniStop();
            mStopAppendData = true;
            Logging.d(TAG, " ASR stop end!");
        }
    }

    public static boolean isRuning() {
        return asrRunLock.isLocked();
    }

    /**
     * Resets the stop flag before the thread starts, so audio appended right after start is
     * accepted; the listener is replaced even if an earlier run is still going.
     */
    public static void start(IAitalkListener cb) {
        mStopAppendData = false;
        mCallback = cb;
        startRunThread();
    }

    public static void setScene(String scene) {
        // A null or empty scene is sent as "NONE".
        if (scene == null || 0 == scene.length()) {
            scene = "NONE";
        }

        JniStart(scene);
    }

    public static int onCallMessage(int msg) {
        Logging.d(TAG, "onCallMessage");

        // A delay of 0 still queues the message, so handling happens later on the handler's thread
        // rather than in the caller.
        Message tmp_msg = mMsgHandler.obtainMessage(msg);
        mMsgHandler.sendMessageDelayed(tmp_msg, 0);
        return 0;
    }

    /**
     * Copies every recognition result out of the engine into mResult, then delivers the list
     * directly to the listener. For result i it reads the slot count and confidence, and for each
     * slot with at least one item it gathers ids and texts into one AitalkResult slot; for
     * example, a result whose slots hold 2 and 0 items gets only the first slot added.
     */
    public static int onCallResult() {
        int voiceCount = JniGetResCount();
        int slotCount = 0;
        int confidence = 0;
        String[] itemTexts;
        int[] itemIds;
        int iSlot, iItem, sentence, iItemCount;
        String slotName;

        Logging.d(TAG, "onCallResult: result count: " + voiceCount);

        for (int i = 0; i < voiceCount; i++) {
            slotCount = JniGetSlotNumber(i);
            confidence = JniGetConfidence(i);
            sentence = 0;

            Logging.d(TAG, "onCallResult res:" + (i + 1) + " sentenceId:" + sentence
                    + "  confidence:" + confidence +
                    " SlotCount:" + slotCount);

            // The sentence id passed here is always 0.
            AitalkResult result = new AitalkResult(0, confidence, slotCount);

            for (iSlot = 0; iSlot < slotCount; iSlot++) {
                iItemCount = JniGetItemNumber(i, iSlot);

                if (iItemCount > 0) {
                    itemIds = new int[iItemCount];
                    itemTexts = new String[iItemCount];
                    slotName = JniGetSlotName(i, iSlot);

                    Logging.d(TAG, "onCallResult slot:" + (iSlot + 1) + " iItemCount:" + iItemCount
                            + " slotName:" + slotName);

                    for (iItem = 0; iItem < iItemCount; iItem++) {
                        itemIds[iItem] = JniGetItemId(i, iSlot, iItem);
                        itemTexts[iItem] = JniGetItemText(i, iSlot, iItem);
                        // Null texts from the engine become empty strings, so listeners see no
                        // null entries.
                        if (null == itemTexts[iItem]) {
                            itemTexts[iItem] = "";
                        }

                        Logging.d(TAG, "onCallResult slot item:" + (iItem + 1) + " itemTexts:"
                                + itemTexts[iItem] + " itemIds " + itemIds[iItem]);

                    }

                    result.AddSlot(slotName, iItemCount, itemIds, itemTexts);

                } else {
                    Logging.e(TAG, "Error iItemCount < 0");
                }
            }

            // Appended, not replaced: results accumulate until the next run clears the list.
            mResult.add(result);

        }
        {
            // Send Result
            resultCallback();
            Logging.d(TAG, "MSG_HAVE_RESULT");
        }

        return 0;
    }

    /**
     * Delivers code to the listener once. A listener exception is swallowed and the listener is
     * cleared either way, so later errorCallback or resultCallback calls in the same run only log.
     */
    public static void errorCallback(int code) {
        if (mCallback == null) {
            Logging.v(TAG, "IRecognitionListener cb is null");
            return;
        }
        try {
            mCallback.onError(code);
        } catch (Exception e) {
            // listener failures are ignored
        }
        mCallback = null;

        Logging.v(TAG, "IRecognitionListener : hava error");
    }

    /**
     * Hands the shared mResult list to the listener, then clears the listener just as
     * errorCallback does; with no listener it only logs.
     */
    public static void resultCallback() {
        if (mCallback == null) {
            Logging.v(TAG, "IRecognitionListener cb is null");
            return;
        }
        try {
            mCallback.onResults(mResult);
        } catch (Exception e) {
            // listener failures are ignored
        }
        mCallback = null;

        Logging.v(TAG, "IRecognitionListener : have result");
    }

    /**
     * Returns 0 without touching the engine once stop has run; otherwise returns the engine's
     * code.
     */
    public static int appendData(byte[] data, int len) {
        if (mStopAppendData) {
            return 0;
        } else {
            return JniAppendData(data, len);
        }

    }

    public static int endData() {
        return JniEndData();
    }

    /**
     * Adds items to slotName with consecutive ids and returns how many the engine accepted. It
     * waits up to 40 s for asrRunLock and returns 0 without changes if the wait fails or is
     * interrupted; a null slot or empty items also return 0. Ids advance even when an add fails:
     * startItemId 100 with three items where the second fails tries 100, 101 and 102, then returns
     * 2.
     */
    public static int addLexiconItem(String slotName, String[] items, int startItemId,
            boolean isDelOld) {
        boolean isNeedUnlock = false;
        int addItemCount = 0;

        if (slotName == null) {
            Logging.e(TAG, "addLexiconItem lexiconName null.");
            return addItemCount;
        } else if ((items == null) || (items.length == 0)) {
            Logging.e(TAG, "addLexiconItem words size 0.");
            return addItemCount;
        }

        try {
            // 防止Aitalk引擎add的时候，有线程阻塞在此处
            isNeedUnlock = asrRunLock.tryLock(TIMEOUT_WAIT_LOCK, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            isNeedUnlock = false;
        }

        if (isNeedUnlock) {
            // 删除旧词槽文件
            if (isDelOld) {
                // With isDelOld the slot is unloaded, its file deleted and the slot recreated
                // empty before adding. The file name drops angle brackets and appends "_", so
                // "<contact>" maps to mGrammarPath + "contact_".
                Logging.d(TAG, "addLexiconItem __1.1__ JniUnloadLexicon old ret="
                        + JniUnloadLexicon(slotName));

                String szLexiconName = mGrammarPath + slotName.replace("<", "").replace(">", "")
                        + "_";
                Logging
                        .d(TAG, "addLexiconItem __1.2__DELETE  " + szLexiconName + " ret="
                                + (new File(szLexiconName)).delete());

                // Here the slot name gets an explicit NUL character appended for the native call,
                // unlike in the add calls below.
                int ret = JniCreateLexicon(slotName + '\0');
                Logging.d(TAG, "addLexiconItem __1.3_ JniCreateLexicon new ret=" + ret);
            }

            for (String item : items) {
                int ret = JniAddLexiconItem(slotName, item, startItemId);
                if (0 == ret) {
                    addItemCount++;
                } else {
                    Logging.d(TAG, "addLexiconItem JniAddLexiconItem ERROR ret=" + ret);
                }
                startItemId++;
            }

            // Closes the slot after all adds, even when every add failed, and before the lock is
            // released.
            int endRet = JniEndLexicon(slotName);
            Logging.d(TAG, "addLexiconItem __1.4 JniEndLexicon ret=" + endRet);

            asrRunLock.unlock();
        }

        return addItemCount;
    }

    /**
     * Removes each item from slotName and counts the engine results equal to 0; strings reach the
     * engine with a NUL character appended. It uses the same 40 s lock wait as addLexiconItem and
     * returns 0 when the wait fails or items is empty.
     */
    public static int deleteLexiconItem(String slotName, String[] items) {
        boolean isNeedUnlock = false;
        int result = 0;
        if ((items == null) || (items.length == 0)) {
            return result;
        }

        try {
            // 防止Aitalk引擎add的时候，有线程阻塞在此处
            isNeedUnlock = asrRunLock.tryLock(TIMEOUT_WAIT_LOCK, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            isNeedUnlock = false;
        }

        if (isNeedUnlock) {
            for (String item : items) {
                if (0 == JniDeleteLexiconItem(slotName + '\0', item + '\0')) {
                    result++;
                }
            }

            JniEndLexicon(slotName + '\0');
            asrRunLock.unlock();
        }

        return result;
    }

    /**
     * Returns the engine's result, or -1 if asrRunLock could not be taken within 40 s.
     */
    public static int updateGrammar(String grammarId) {
        boolean isNeedUnlock = false;
        int result = -1;
        try {
            // 防止Aitalk引擎add的时候，有线程阻塞在此处
            isNeedUnlock = asrRunLock.tryLock(TIMEOUT_WAIT_LOCK, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            isNeedUnlock = false;
        }

        if (isNeedUnlock) {
            result = JniUpdateGrammar(grammarId);
            asrRunLock.unlock();
        }

        return result;
    }

    /**
     * Passes len bytes of data to the engine while holding the lock; returns -1 if the lock wait
     * fails.
     */
    public static int buildGrammar(byte[] data, int len) {
        boolean isNeedUnlock = false;
        int result = -1;

        try {
            // 防止Aitalk引擎add的时候，有线程阻塞在此处
            isNeedUnlock = asrRunLock.tryLock(TIMEOUT_WAIT_LOCK, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
            isNeedUnlock = false;
        }
        if (isNeedUnlock) {
            result = JniBuildGrammar(data, len);
            asrRunLock.unlock();
        }

        return result;
    }

    public static List<AitalkResult> getRecognitionResults(long timeout) {
        // Returns the shared mResult list itself, the same object that listeners receive.
        return mResult;
    }

    public static int setThreshold(int value) {
        return JniSetParam(PARAM_SENSITIVITY, value);
    }

    public static int setResponseTimeout(int value) {
        return JniSetParam(PARAM_RESPONSETIMEOUT, value);
    }

    public static int setSpeechTimeout(int value) {
        return JniSetParam(PARAM_SPEECHTIMEOUT, value);
    }

    /**
     * Sets PARAM_ENHANCEVAD; creatAitalk sets it to 0 during creation.
     */
    public static int setVAD(int type) {
        return JniSetParam(PARAM_ENHANCEVAD, type);
    }

    /**
     * Selects WAV input (0) through PARAM_ES_INPUT, while setInputFeature selects features (1).
     */
    public static int setInputVav() {
        return JniSetParam(PARAM_ES_INPUT, VALUE_ES_INPUT_WAV);
    }

    public static int setInputFeature() {
        return JniSetParam(PARAM_ES_INPUT, VALUE_ES_INPUT_FEATURE);
    }

    public static int setPitchEnable(boolean isEnable) {
        // Sends 1 or 0 for PARAM_ES_PITCH.
        return isEnable ? JniSetParam(PARAM_ES_PITCH, 1) : JniSetParam(PARAM_ES_PITCH, 0);
    }
}
