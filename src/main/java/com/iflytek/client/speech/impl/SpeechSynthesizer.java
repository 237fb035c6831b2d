/*
 * Speaks text aloud through one of two synthesis engines and plays the audio on an Android audio
 * player, behind a process-wide singleton. A caller's speak request resets and overrides the
 * shared TtsParam, then queues the text on a worker thread. The worker picks the Aisound path or
 * the MSC path from the parameters' TTS type. The MSC path streams its buffers through a second
 * player thread. Both paths and the stop logic coordinate through the shared mTtsStatus field:
 * stopping sets STOPPING, which suppresses the completed callback, and each utterance's listener
 * receives begin, completed or interrupted callbacks.
 */
package com.iflytek.client.speech.impl;

import android.content.Context;
import android.media.AudioManager;

import com.iflytek.business.speech.ITtsListener;
import com.iflytek.business.speech.msc.impl.TtsMscEngine;
import com.iflytek.business.speech.tts.impl.AisoundEngine;
import com.iflytek.business.speech.tts.interfaces.IAisoundListener;
import com.iflytek.client.player.IflyAudioPlayer;
import com.iflytek.client.speech.config.TtsMscConfig;
import com.iflytek.client.speech.interfaces.ISpeechSynthesizer;
import com.iflytek.util.log.Logging;
import com.iflytek.util.thread.BaseThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeechSynthesizer implements IAisoundListener, ISpeechSynthesizer {
    protected static final int MSC_MAX_BUFFER = 2097152;
    private static final String TAG = "SPEECH_SpeechSynthesizer";

    /**
     * Created lazily by getInstance; the Context passed on the first call is the one kept for the
     * process lifetime.
     */
    private static SpeechSynthesizer mInstance = null;

    private AisoundEngine mAisoundEngine;

    private TtsMscEngine mTtsMscEngine;

    private IflyAudioPlayer mAudioPlayer = null;
    private Context mContext = null;
    private TtsRunThread mTtsRunThread = null;
    /**
     * Listener of the utterance being spoken; stopSpeak compares against it and ttsDestory sends
     * it the interrupted callback.
     */
    ITtsListener mTtsListener = null;
    /**
     * Shared settings: each speak call rewrites them before enqueueing, and the worker reads them
     * when it dequeues the text.
     */
    TtsParam mParam = null;
    /**
     * Moves UNINIT to IDLE on init, to RUNNING during an utterance, and to STOPPING on stop;
     * playback and completion callbacks proceed only while RUNNING.
     */
    TtsStatus mTtsStatus = TtsStatus.UNINIT;//标识tts状态

    /**
     * Last result of initAisoundEngine, kept for getTtsInitState; stays 0 until that method runs.
     */
    private int mTtsInitState = 0;

    /**
     * The worker thread starts here and blocks on its empty queue until speak adds text.
     */
    private SpeechSynthesizer(Context context) {
        mContext = context;
        mTtsRunThread = new TtsRunThread(this);
        mTtsRunThread.setPriority(5);
        mTtsRunThread.start();
        mAisoundEngine = new AisoundEngine();
        mTtsMscEngine = new TtsMscEngine();
        TtsMscConfig.createInstance(context);
    }


    public static SpeechSynthesizer getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new SpeechSynthesizer(context);
        }
        return mInstance;
    }


    public int initAisoundEngine() {
        mTtsInitState = initAisound();
        // These two return codes are only logged as a missing resource; the value is returned
        // unchanged either way.
        if (mTtsInitState == 32776 || mTtsInitState == 32777) {
            Logging.d(TAG, "initAisound error | no resource");
        }
        return mTtsInitState;

    }

    /**
     * init tts engine
     *
     * @return int
     */
    private int initAisound() {
        synchronized (mTtsStatus) {
            int ret = 0;
            Logging.d(TAG, "init tts");
            // Status moves to IDLE only when init returns 0; otherwise it keeps its previous
            // value.
            ret = mAisoundEngine.init(mContext, "/data/data/test.speech.demo/");
            if (ret == 0) {
                this.setStatus(TtsStatus.IDLE);
            }
            return ret;
        }
    }

    /**
     * 获取当前ttsstatus
     *
     * @return
     */
    public TtsStatus getTtsStatus() {
        synchronized (mTtsStatus) {
            return mTtsStatus;
        }
    }

    /**
     * 获取 aisound tts 初始化结果
     *
     * @return int
     */
    public int getTtsInitState() {
        return mTtsInitState;
    }

    /**
     * 初始化MSC TTS语音转换
     *
     * @param appLication
     */
    public void initMscTts(String appLication, int ttsMscLevel) {
        // Status becomes IDLE without checking whether the MSC engine initialised.
        mTtsMscEngine.initTts(appLication, ttsMscLevel);
        mTtsMscEngine.setMscConfig(TtsMscConfig.getInstance());
        this.setStatus(TtsStatus.IDLE);

    }

    /**
     * 回收释放TTS
     *
     * @return void
     */
    public void destory() {
        synchronized (mTtsStatus) {
            // Once destroyed the status is UNINIT, so a repeated call does nothing.
            if (mTtsStatus != TtsStatus.UNINIT) {
                this.ttsDestory();
            }
        }
    }


    /**
     * 设置tts语音参数
     *
     * @param params
     * @return void
     */
    private void setTtsParams(ArrayList<String> params) {
        if (null != params && !params.isEmpty()) {
            if (null == mParam) {
                mParam = new TtsParam();
            }
            // Resets to defaults first, so any key absent from this list takes its default instead
            // of a value left by an earlier call.
            setDefaultParams();
            try {
                // The list holds key/value pairs, and an odd trailing key is ignored. For example,
                // ["speed","80","type","1"] sets speed to 80*655-32768 = 19632 and selects MSC.
                for (int i = 0; i < params.size() - 1; i = i + 2) {
                    String key = params.get(i);
                    // A non-numeric value throws here and ends the loop; pairs applied before it
                    // stay in effect.
                    int value = Integer.parseInt(params.get(i + 1));
                    if (null != key) {
                        if (key.equals("role_cn")) {
                            mParam.setRoleCn(value);
                        } else if (key.equals("role_en")) {
                            mParam.setRoleEn(value);
                        } else if (key.equals("effect")) {
                            mParam.setEffect(value);
                        } else if (key.equals("speed")) {
                            mParam.setSpeed(value);
                        } else if (key.equals("pitch")) {
                            mParam.setPitch(value);
                        } else if (key.equals("stream")) {
                            mParam.setStreamType(value);
                        } else if (key.equals("type")) {
                            // The worker treats type 1 as MSC and any other value as Aisound.
                            mParam.setTtsType(value);
                        }

                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            Logging.d(TAG, "param list is empty or null");
        }
        return;
    }

    /**
     * 设置默认语音合成参数。
     * <p>
     * 默认情况下语速、语调均为中等。
     *
     * @return void
     */
    private void setDefaultParams() {
        if (null == mParam) {
            mParam = new TtsParam();
        }
        // Speed and pitch 50 are scaled by the setters to 50*655-32768 = -18.
        mParam.setSpeed(50);
        mParam.setEffect(0);
        mParam.setPitch(50);
        mParam.setRoleCn(3);
        mParam.setRoleEn(20);
        mParam.setStreamType(AudioManager.STREAM_MUSIC);
        mParam.setTtsType(0);
        return;
    }

    /**
     * 初始化sdk播放器音频流类型
     *
     * @param streamType 音频流类型
     */
    private void initAudioPlayer(int streamType) {
        // Reuses the existing player unless the requested stream type differs, in which case the
        // old one is released and replaced.
        if (mAudioPlayer == null) {
            mAudioPlayer = new IflyAudioPlayer(streamType);
        } else if (streamType != mAudioPlayer.getStreamType()) {
            mAudioPlayer.release();
            mAudioPlayer = null;
            mAudioPlayer = new IflyAudioPlayer(streamType);
        }
    }

    /**
     * TTS speak过程中停止的时候发送停止的回调
     *
     * @param listener
     */
    private void sendInterrputedCallback(ITtsListener listener) {
        // The listener call is wrapped so that an exception it throws cannot break the stop path
        // or the worker thread.
        try {
            if (listener != null) {
                listener.onInterruptedCallback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TTS speak结束后发送结束的回调
     *
     * @param listener
     * @param error    0成功，非0表示失败
     */
    private void sendCompletedCallback(ITtsListener listener, int error) {
        try {
            if (listener != null) {
                listener.onPlayCompletedCallBack(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void sendBeginCallback(ITtsListener listener) {
        try {
            if (listener != null) {
                listener.onPlayBeginCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * speak
     *
     * @param text
     * @return void
     * @param: ITtsListener listener
     */
    private void ttsSpeak(String text, String params[], ITtsListener listener) {
        // Lazily initialises Aisound when speak is called before any init.
        if (mTtsStatus == TtsStatus.UNINIT) {
            this.initAisound();
        }
        try {
            this.setDefaultParams();
            if (null != params && params.length > 0) {
                ArrayList<String> ttsParams = new ArrayList<String>(Arrays.asList(params));
                this.setTtsParams(ttsParams);
            }
            // addText stops any utterance still RUNNING before queueing this one.
            mTtsRunThread.addText(text, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止tts播放
     *
     * @param listener
     * @return int
     */
    final int ttsStop(ITtsListener listener) {
        int error = 0;
        Logging.d(TAG, "tts status = " + mTtsStatus);
        try {
            // Setting STOPPING first makes a running startAisoundSpeak or startMscSpeak skip its
            // completed callback, so the listener gets only the interrupted one.
            this.setStatus(TtsStatus.STOPPING);
            Logging.d(TAG, "ttsStop current time = " + System.currentTimeMillis());
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }
            if (null != mTtsRunThread) {
                // Drops texts still queued so they are not spoken after the stop.
                mTtsRunThread.clear();
            }
            error = mAisoundEngine.stop();
            mTtsMscEngine.stop();
            sendInterrputedCallback(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any nonzero engine stop code is reported as -1.
        if (error != 0) {
            error = -1;
        }
        return error;
    }

    /**
     * 判断tts是否在播放
     *
     * @param listener
     * @return boolean
     */
    private boolean isTtsSpeaking(ITtsListener listener) {
        boolean isSpeaking = false;
        // Only RUNNING counts; IDLE, STOPPING and UNINIT all return false, and the listener
        // argument is not consulted.
        if (mTtsStatus == TtsStatus.RUNNING) {
            isSpeaking = true;
            Logging.d(TAG, "isTtsSpeaking | true");
        } else {
            Logging.d(TAG, "isTtsSpeaking | false");
        }
        return isSpeaking;
    }

    /**
     * 回收语音引擎
     *
     * @return int
     */
    private int ttsDestory() {
        int error = 0;
        try {
            // Stops with the current listener, so that listener receives the interrupted callback
            // before the engines are destroyed.
            this.ttsStop(mTtsListener);
            mAisoundEngine.destory();
            mTtsMscEngine.destory();
            if (mAudioPlayer != null) {
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
            this.setStatus(TtsStatus.UNINIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // error is never reassigned, so the result is always 0.
        return error;
    }

    /**
     * 开始aisound播放
     *
     * @return int
     * @param: ITtsListener listener
     */
    final int startAisoundSpeak(String text, ITtsListener listener) {
        int result = 0;
        this.setStatus(TtsStatus.RUNNING);
        try {
            this.mTtsListener = listener;
            this.sendBeginCallback(mTtsListener);
            if (mParam == null) {
                this.setDefaultParams();
            }
            this.initAudioPlayer(mParam.getStreamType());
            // Passing this as the IAisoundListener routes each synthesized buffer to
            // onOutPutCallBack, which plays it.
            result = mAisoundEngine.speak(text, mParam.getRoleCn(), mParam.getRoleEn(),
                    mParam.getEffect(), mParam.getSpeed(), mParam.getPitch(), this);
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Status is still RUNNING only if no stop intervened. Only then does it return to IDLE
            // and send the engine's result as the completion code.
            if (mTtsStatus == TtsStatus.RUNNING) {
                this.setStatus(TtsStatus.IDLE);
                this.sendCompletedCallback(mTtsListener, result);
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }
            Logging.d(TAG, "tts status = " + mTtsStatus);
        }
        return result;
    }

    /**
     * 开始MSC语音播放
     *
     * @param text
     * @param listener
     * @return int
     */
    final int startMscSpeak(String text, ITtsListener listener) {
        int result = 0;
        this.setStatus(TtsStatus.RUNNING);
        // The player thread starts before synthesis so that it can play buffers while the engine
        // is still producing them.
        final MscPlayerThread mscThread = new MscPlayerThread(SpeechSynthesizer.this);
        mscThread.start();//开启播放线程，将数据播放出来
        try {
            this.mTtsListener = listener;
            if (mParam == null) {
                this.setDefaultParams();
            }
            this.initAudioPlayer(mParam.getStreamType());
            TtsMscConfig.getInstance().setTtsRole(mParam.getMscRole());//设置发音人
            // Each buffer goes into the player thread's position-grouped holding list rather than
            // straight to the player.
            ISynthesizedCallback synthesListener = new ISynthesizedCallback() {
                @Override
                public void onBufferReceived(byte[] mAudio, int istatus) {
                    mscThread.addAudioData(mAudio, istatus);
                }
            };
            result = mTtsMscEngine.speak(text, synthesListener, 1);
            try {
                // Flushes buffers still held, or queues an empty array, so the player thread can
                // drain and exit.
                mscThread.endAudioData();
                // Polls every 10 ms until playback drains; a stop changes the status and ends the
                // wait early.
                while (mscThread.isRunning() && mTtsStatus == TtsStatus.RUNNING) {
                    Thread.sleep(10);
                }
                if (mTtsStatus == TtsStatus.RUNNING) {
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Logging.d(TAG, "startMscSpeak end status = " + mTtsStatus);
            mscThread.stop(0);
            // As in the Aisound path, the completion callback is skipped when a stop has changed
            // the status.
            if (mTtsStatus == TtsStatus.RUNNING) {
                this.setStatus(TtsStatus.IDLE);
                this.sendCompletedCallback(mTtsListener, result);
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }
        }
        return result;
    }

    /**
     * 设置tts当前的运行状态
     *
     * @param ttsStatus
     * @return void
     */
    private void setStatus(TtsStatus ttsStatus) {
        this.mTtsStatus = ttsStatus;
    }

    public enum TtsStatus {
        UNINIT,
        IDLE,
        RUNNING,
        STOPPING
    }

    class TtsRunThread extends BaseThread {
        final SpeechSynthesizer synthesizer;
        LinkedBlockingQueue<String> mTtsQueue = new LinkedBlockingQueue<String>();
        ITtsListener mNewListener = null;

        TtsRunThread(SpeechSynthesizer synthesizer) {
            this.synthesizer = synthesizer;
        }

        public void addText(String text, ITtsListener listener) {
            // A new text interrupts speech in progress, and the old listener is cleared so that it
            // no longer matches in stopSpeak.
            if (synthesizer.mTtsStatus == TtsStatus.RUNNING) {
                synthesizer.ttsStop(synthesizer.mTtsListener);
                synthesizer.mTtsListener = null;
            }
            // Only one listener is stored, so every text still queued is spoken with the latest
            // caller's listener.
            mNewListener = listener;
            mTtsQueue.add(text);
            Logging.d(TAG, "add queue text = " + text);
        }

        public void clear() {
            while (!mTtsQueue.isEmpty()) {
                mTtsQueue.poll();
            }
        }

        @Override
        protected void threadProc() {
            while (running) {
                try {
                    String text = mTtsQueue.take();
                    Logging.d(TAG, "speak text = " + text);
                    // Reads the type at dequeue time, so it reflects the parameters of the most
                    // recent speak call.
                    if (synthesizer.mParam.getTtsType() == 1) {
                        synthesizer.startMscSpeak(text, mNewListener);
                    } else {
                        synthesizer.startAisoundSpeak(text, mNewListener);
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }


    }

    /**
     * Plays MSC audio on its own thread, fed through a queue by the synthesis callback. It ends
     * once endAudioData is called and the queue is empty.
     */
    class MscPlayerThread extends BaseThread {
        final SpeechSynthesizer synthesizer;

        private final LinkedBlockingQueue<byte[]> mAudioQueue = new LinkedBlockingQueue<byte[]>();
        private List<byte[]> mTempList = new ArrayList<byte[]>();
        private int mPos = 0;//消息当前位置
        private boolean isEndData = false;

        MscPlayerThread(SpeechSynthesizer synthesizer) {
            this.synthesizer = synthesizer;
        }

        /**
         * 添加音频数据到堵塞队列
         *
         * @param data
         * @param nowPos
         * @return
         */
        public void addAudioData(byte[] data, int nowPos) {
            if (data == null) {
                Logging.d(TAG, "MscPlayerThread data null ");
                return;
            }
            synchronized (mTempList) {
                Logging.d(TAG, "MscPlayerThread add " + data.length + " pos=" + nowPos + " oldPos=" + mPos);
                // Buffers with the same position are held together and released only when a buffer
                // with a different position arrives. For example, positions 5, 5 and 9 queue both
                // 5-buffers when 9 arrives, and the 9 is held. Nothing is released while mPos is
                // still 0.
                if (mPos != nowPos && mPos > 0) {
                    while (mTempList.size() > 0) {
                        byte[] tempdata = mTempList.remove(0);
                        Logging.d(TAG, "MscPlayerThread add to queue " + tempdata.length);
                        mAudioQueue.add(tempdata);
                    }
                }
                mTempList.add(data);
                mPos = nowPos;
            }
        }

        /**
         * 合成结束结束播放添加空数据
         */
        public void endAudioData() {
            synchronized (mTempList) {
                isEndData = true;
                Logging.d(TAG, "MscPlayerThread endAudioData ");
                // An empty array wakes the blocked take() when nothing is held, letting the loop
                // reach its exit check.
                if (mTempList.size() == 0) {
                    byte[] data = new byte[0];
                    mAudioQueue.add(data);
                }
                while (mTempList.size() > 0) {
                    byte[] tempdata = mTempList.remove(0);
                    mAudioQueue.add(tempdata);
                }
            }
        }

        @Override
        protected void threadProc() {
            //播放线程执行的方法 循环执行播放队列里面的数据块
            this.setName("MscPlayerThread");
            Logging.e(TAG, "MscPlayerThread runing...");
            while (running) {
                try {
                    byte[] takeData = mAudioQueue.take();
                    // Empty buffers and buffers arriving after a stop are taken from the queue but
                    // not played.
                    if (synthesizer.mTtsStatus == TtsStatus.RUNNING && takeData.length > 0) {
                        Logging.d(TAG, "MscPlayerThread runing play... " + takeData.length);
                        synthesizer.onOutPutCallBack(takeData, mPos);
                    } else {
                        Logging.d(TAG, "MscPlayerThread runing not play... ");
                    }
                    // Exits only after endAudioData has run and the queue is drained; before that
                    // an empty queue just blocks on the next take().
                    if (mAudioQueue.size() == 0 && isEndData) {
                        break;
                    }
                } catch (InterruptedException e1) {
                    Logging.e(TAG, "MscPlayerThread InterruptedException");
                }
            }
            Logging.e(TAG, "MscPlayerThread finish...");
        }
    }

    @Override
    public void onOutPutCallBack(byte[] buffer, int pos) {
        // The position argument is ignored; buffers are dropped when no player exists or the
        // status is not RUNNING.
        if (mAudioPlayer != null && mTtsStatus == TtsStatus.RUNNING) {
            mAudioPlayer.play(buffer.length, buffer);
        }
    }


    @Override
    public void speak(String text, String params[], ITtsListener listener) {
        Logging.d(TAG, "ISpeechSynthesizer | speak");
        // Empty or null text returns without stopping current speech or changing state.
        if (text == null || text.length() == 0) {
            Logging.d(TAG, "ISpeechSynthesizer | speak text length=0");
            return;
        }
        Logging.d(TAG, "ttsListener = " + listener);
        this.ttsSpeak(text, params, listener);
    }

    @Override
    public boolean isSpeaking(ITtsListener listener) {
        Logging.d(TAG, "ISpeechSynthesizer | isSpeaking");
        return this.isTtsSpeaking(listener);
    }

    @Override
    public int stopSpeak(ITtsListener listener) {
        Logging.d(TAG, "ISpeechSynthesizer | stop speak tts listener = " + listener);
        // Refuses with -1 when both listeners exist and their binders differ. A null listener on
        // either side lets the stop through.
        if (null != mTtsListener && null != listener && mTtsListener.asBinder() != listener.asBinder()) {
            Logging.e(TAG, " stopSpeak " + mTtsListener + " != " + listener);
            return -1;
        }
        return this.ttsStop(listener);
    }

}
