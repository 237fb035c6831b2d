/*
 * Wraps the native MSC speech library in a stateful engine. initialize loads the library with
 * parameters built by MscConfig, and sessionBegin opens a recognition session whose handle later
 * calls reuse. putAudioData and endPutData then stream audio, getResultStatus and getResult poll
 * the recognized bytes, and sessionEnd closes the session. Contact upload and text search share a
 * login made by mspLogin, and public calls that need the library first re-run initialization if
 * the last one failed. Most native calls report through the shared mOutParams object and leave
 * their error code in mErrorCode, which getErrorCode exposes.
 */
package com.iflytek.business.speech.msc.impl;

import android.content.Context;

import com.iflytek.business.operation.entity.AppConfig;
import com.iflytek.msc.MSC;
import com.iflytek.msc.MSCSessionInfo;
import com.iflytek.util.log.Logging;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class MscEngine {
    private static final String TAG = "SPEECH_MscEngine";

    private static final int ISR_AUDIO_SAMPLE_CONTINUE = 2;  // 音频还会继续，再次调用该方法告诉引擎音频内容
    private static final int ISR_AUDIO_SAMPLE_LAST = 4;      // 最后一块音频符，已读到音频最后，告诉引起继续处理数据，后续不调用该方法。

    /**
     * Strings handed to the native layer end in a NUL, so the default grammar ID is a lone
     * terminator until a contact upload replaces it.
     */
    private static final String ContactGrammarID = "\0";
    private static final String ContactParams8K = "aue=speex-wb,ssm=1,auf=audio/L16;rate=8000\0";
    private static final String ContactParams16K = "aue=speex-wb,ssm=1,auf=audio/L16;rate=16000\0";

    /**
     * Holds the grammar ID from the last successful uploadMspContact, with a NUL appended;
     * GetContactGrammarID and setContactGrammarID read and replace it.
     */
    private String ContactGrammar = ContactGrammarID;      // 用户上传后获取的Grammar

    /**
     * Shared in/out holder for the session, audio, result, upload and search calls; each call
     * overwrites its fields, so they are read right after the call that filled them.
     */
    private MSCSessionInfo mOutParams = new MSCSessionInfo();
    private MscConfig mMscConfig = null;
    private String mAppId = null;
    /**
     * Kept with mAppId so that lazy re-initialization reuses the last timeout.
     */
    private int mTimeout = 20000;
    private boolean mInitOK = false;
    /**
     * User ID of the last login attempt; uploadMspContact compares it with the configured user to
     * decide whether to log in again.
     */
    private String mLastLoginUserId = "";
    private boolean mIsLoginOk = false;

    /**
     * Native session handle; while it is null, putData and sessionEnd do nothing.
     */
    private char[] mSessionID = null;
    private int mErrorCode = 0;

    /**
     * Set by endPutData so that getResultStatus polls for results without checking the recognition
     * status; sessionBegin resets it.
     */
    private boolean mIsPutDataDone = false;
    private byte[] mResult = null;


    /**
     * Guards login state, logout and session start so they do not interleave across threads.
     */
    private Object mLock = new Object();

    // methods

    public MscEngine(Context context) {
        mMscConfig = new MscConfig(context);
    }

    public void setMscConfig(MscConfig config) {
        mMscConfig = config;
    }

    /**
     * 配置信息
     *
     * @param config
     */
    public void setAppConfig(AppConfig config) {
        if (mMscConfig != null) {
            mMscConfig.setAppconfig(config);
        }
    }

    /**
     * App ID and timeout are stored before the native init, so later retries reuse them even if
     * this attempt fails; mInitOK records whether QISRInit returned 0.
     */
    public boolean initialize(String appId, int timeout) {
        mAppId = appId;
        String initParams = mMscConfig.getInitParam(appId, timeout);
        Logging.i(TAG, "initParams = " + initParams);
        mTimeout = timeout;

        mErrorCode = MSC.QISRInit(initParams.getBytes());
        Logging.i(TAG, "init msc result : " + mErrorCode);
        if (mErrorCode != 0) {
            mInitOK = false;
        } else {
            mInitOK = true;
        }
        return mInitOK;
    }

    /**
     * Logs out under mLock only if a login succeeded, then finalizes the library.
     */
    public void unInitialize() {
        mInitOK = false;
        synchronized (mLock) {
            if (mIsLoginOk == true) {
                MSC.QMSPLogOut();
                mIsLoginOk = false;
            }
        }

        MSC.QISRFini(); // Uninitialize engine
    }

    public boolean sessionBegin(String sesParams, String grammar, int rate) {
        boolean ret = false;

        // If the last initialization failed, the library is finalized and initialized again with
        // the saved app ID and timeout, and the call gives up if that also fails; uploadMspContact
        // and mspSearch repeat this recovery.
        if (mInitOK == false) {
            Logging.d(TAG, "unInitialze");
            unInitialize();
            Logging.d(TAG, "initialize again");
            if (initialize(mAppId, mTimeout) == false) {
                return ret;
            }
        }

        // Null params and grammar become empty strings before MscConfig builds the real,
        // rate-dependent parameter string and grammar.
        String jsonParams = (sesParams == null) ? "" : sesParams;
        String grama = (grammar == null) ? "" : grammar;

        // 16Kbit sample rate or 8Kbit sample rate
        String params = mMscConfig.getSessionParam(jsonParams, rate);
        String real_grammar = mMscConfig.getSessionGrammar(grama);

        // Reset before the session starts, so getResultStatus checks the recognition status again
        // until endPutData is called.
        mIsPutDataDone = false;
        synchronized (mLock) {
            // Start session with ID handle (alias strSessionID) returned from engine
            Logging.d(TAG, "sessionBegin enter grammar= " + real_grammar + ", params= " + params);
            mSessionID = MSC.QISRSessionBegin(real_grammar.getBytes(), params.getBytes(), mOutParams);
            Logging.d(TAG, "sessionBegin end: ret = " + mOutParams.getQisrErrCode());
        }

        // mSessionID is assigned even when begin fails; only a zero error code makes the method
        // return true.
        mErrorCode = mOutParams.getQisrErrCode();
        if (0 == mErrorCode) {
            ret = true;
        }
        return ret;
    }

    /**
     * Ends the open session with the given hints and clears the handle, so a second call does
     * nothing.
     */
    public void sessionEnd(String hints) {
        if (mSessionID != null) {
            Logging.i(TAG, "sessionEnd enter ");
            Date date = new Date();

            MSC.QISRSessionEnd(mSessionID, hints.getBytes());
            Logging.i(TAG, "sessionEnd time:" + (new Date().getTime() - date.getTime()));
            mSessionID = null;
        }
    }

    /**
     * Uploads a contact list and stores the returned grammar ID; a login is needed and is redone
     * when the configured user changed, and the method returns false if login still fails.
     */
    public boolean uploadMspContact(String cotactString) {
        boolean ret = false;

        Logging.i(TAG, "uploadMspContact  enter \n");
        if (mInitOK == false) {
            Logging.d(TAG, "unInitialze");
            unInitialize();
            Logging.d(TAG, "initialize again");
            if (initialize(mAppId, mTimeout) == false) {
                return ret;
            }
        }

        byte[] contacds = null;
        synchronized (mLock) {
            String userId = mMscConfig.getUserId();
            // Only a changed, non-null user ID forces a new login; a null one keeps the current
            // login state.
            if (userId != null && !userId.equals(mLastLoginUserId)) {
                Logging.d(TAG, "uploadMspContact need Login:" + mLastLoginUserId + " != " + userId);
                mIsLoginOk = false;
            }
            if (mIsLoginOk == false) {
                mspLogin();
            }

            if (mIsLoginOk == false) {
                Logging.i(TAG, "uploadMspContact  mIsLoginOk flase.");
                return ret;
            }

        }

        try {
            // The native side reads up to the first NUL, so one terminator is appended and inner
            // NUL bytes become spaces; the loop stops before the last byte to keep the terminator.
            // For example, "Ann\0Bob" is sent as "Ann Bob" followed by 0.
            contacds = (cotactString + "\0").getBytes("utf-8");

            // MSP引擎将'\0'作为数据的结束符，因此在实现多个联系人或者姓名时，请将‘\0’替换为其他字符
            for (int i = 0; i < contacds.length - 1; i++) {
                if (contacds[i] == 0) {
                    contacds[i] = 0x20;
                }
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // contacds stays null only when UTF-8 encoding threw.
        if (contacds == null) {
            Logging.e(TAG, "uploadMspContact contacts null");
        } else {
            String params = "sub=iat,dtt=contact";
            // 上传MSP的联系人
            String strResultVale = "contacts";
            byte[] sResult = MSC.QMSPUploadData(strResultVale.getBytes(), contacds, contacds.length, params.getBytes(),
                    mOutParams);
            mErrorCode = mOutParams.getQmspErrCode();

            // Success needs a non-null result and a zero error code; the returned bytes become the
            // new grammar ID with a NUL appended.
            if (sResult != null && mErrorCode == 0) {
                ContactGrammar = new String(sResult) + "\0";
                Logging.i(TAG, "uploadMspContact QMSPUploadData OK grammar=" + ContactGrammar);
                ret = true;
            } else {
                Logging.e(TAG, "uploadMspContact QMSPUploadData error code=" + mErrorCode);
            }
        }

        return ret;
    }

    public boolean uploadContact(String cotactString) {
        Logging.i(TAG, "uploadContact sessionBegin enter");

        return uploadMspContact(cotactString);
    }

    /**
     * Sends a text search and returns the native result bytes, or null when initialization or
     * login fails; unlike contact upload, an existing login is reused even if the configured user
     * changed.
     */
    public byte[] mspSearch(String sesParam, String text, int rate) {
        byte[] ret = null;

        if (mInitOK == false) {
            Logging.d(TAG, "unInitialze");
            unInitialize();
            Logging.d(TAG, "initialize again");
            if (initialize(mAppId, mTimeout) == false) {
                return ret;
            }
        }

        synchronized (mLock) {
            if (mIsLoginOk == false) {
                mspLogin();
            }
            if (mIsLoginOk == false) {
                Logging.i(TAG, "mspSearch  mIsLoginOk flase.");
                return ret;
            }
        }

        String params = mMscConfig.getSessionParam(sesParam, rate);
        Logging.i(TAG, "mspSearch  enter param=" + params + " text=" + text);

        try {
            text = text + "\0";
            byte[] aa = text.getBytes("utf-8");
            ret = MSC.QMSPSearch(params.getBytes(), aa, mOutParams);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mErrorCode = mOutParams.getQmspErrCode();
        // A failed search is only logged; the caller gets whatever bytes came back and can read
        // getErrorCode.
        if (ret == null || mErrorCode != 0) {
            Logging.e(TAG, "mspSearch  QMSPSearch error code=" + mErrorCode);
        }

        return ret;
    }

    /**
     * Always logs out and clears the flag first, then logs in only when initialized and a user ID
     * is set; the password may be null. mLastLoginUserId is updated before the attempt, so a
     * failed login still records the user.
     */
    public boolean mspLogin() {
        MSC.QMSPLogOut();
        mIsLoginOk = false;

        if (true == mInitOK && mMscConfig.getUserId() != null) {
            mLastLoginUserId = new String(mMscConfig.getUserId());
            Logging.d(TAG, "mspLogin params=" + mMscConfig.getLoginParam(mAppId) + " user=" + mLastLoginUserId);
            byte[] pp = null;
            if (mMscConfig.getUserPasswd() != null)
                pp = mMscConfig.getUserPasswd().getBytes();
            mErrorCode = MSC.QMSPLogin(mMscConfig.getUserId().getBytes(), pp, mMscConfig.getLoginParam(mAppId).getBytes());

            if (0 != mErrorCode) {
                mIsLoginOk = false;
            } else {
                mIsLoginOk = true;
            }
            Logging.d(TAG, "mspLogin status=" + mIsLoginOk + " ret=" + mErrorCode);
        } else {
            Logging.d(TAG, "mspLogin not init or passwd user null.");
        }

        return mIsLoginOk;
    }

    public String GetContactGrammarID() {
        return ContactGrammar;
    }

    public void setContactGrammarID(String id) {
        ContactGrammar = id;
    }

    /**
     * Sends one chunk with the continue flag; a session must already be open.
     */
    public boolean putAudioData(byte[] data, int length) {
        return putData(data, length, ISR_AUDIO_SAMPLE_CONTINUE);
    }

    /**
     * Sends an empty final chunk with the last-block flag after marking input done, so later polls
     * fetch results directly.
     */
    public boolean endPutData() {
        byte[] data = new byte[0];
        mIsPutDataDone = true;
        return putData(data, 0, ISR_AUDIO_SAMPLE_LAST);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * The second argument is the byte count. Returns true only when QISRAudioWrite returns 0,
     * while mErrorCode takes the code stored in mOutParams.
     */
    private boolean putData(byte[] data, int status, int audio_status) {
        boolean ret = false;
        if (mSessionID != null) {
            int odwRet = MSC.QISRAudioWrite(mSessionID, data, status, audio_status, mOutParams);
            mErrorCode = mOutParams.getQisrErrCode();

            if (odwRet == 0) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Fetches the next result into mResult and maps the native result status: 0 gives hasResult if
     * bytes arrived, otherwise noResult; 5 gives resultOver; 2 or any other value gives noResult;
     * a nonzero error code gives error.
     */
    private MscResultStatus getResultAndStatus() {
        MscResultStatus status = MscResultStatus.noResult;
        mResult = MSC.QISRGetResult(mSessionID, mOutParams);
        mErrorCode = mOutParams.getQisrErrCode();
        if (0 == mErrorCode) {
            int odwRltStatus = mOutParams.getQisrRsltStatus();
            status = MscResultStatus.noResult;
            Logging.i(TAG, "getResultAndStatus = " + mResult + ", RsltStatus is " + odwRltStatus);
            switch (odwRltStatus) {
                case 0:
                    if (mResult == null)
                        status = MscResultStatus.noResult;
                    else
                        status = MscResultStatus.hasResult;
                    break;
                case 2:
                    status = MscResultStatus.noResult;
                    break;
                case 5:// 听写结果有更新并且识别结束
                    status = MscResultStatus.resultOver;
                    break;
            }
        } else {
            Logging.i(TAG, "getResultAndStatus: error errorcode is " + mErrorCode);
            status = MscResultStatus.error;
        }
        return status;
    }

    /**
     * Reads the upload traffic counter as text into a 256-char buffer and parses it. A nonzero
     * return, a null value or unparsable text yields 0. For example, "1234" followed by NUL
     * padding parses to 1234, because trim strips the NULs.
     */
    public int getUpTrafficFlow() {
        int flow = 0;
        char[] value = new char[256];
        mOutParams.setQisrParamValue(value);
        int ret = MSC.QISRGetParam(mSessionID, "upflow\0".getBytes(), mOutParams);
        if (0 == ret && mOutParams.getQisrParamValue() != null) {
            try {
                flow = Integer.parseInt(new String(mOutParams.getQisrParamValue()).trim());
            } catch (Exception e) {
                flow = 0;
            }
        }

        return flow;
    }

    /**
     * Works like getUpTrafficFlow, but for the download counter.
     */
    public int getDownTrafficFlow() {
        int flow = 0;
        char[] value = new char[256];
        mOutParams.setQisrParamValue(value);
        int ret = MSC.QISRGetParam(mSessionID, "downflow\0".getBytes(), mOutParams);
        if (0 == ret && mOutParams.getQisrParamValue() != null) {
            try {
                flow = Integer.parseInt(new String(mOutParams.getQisrParamValue()).trim());
            } catch (Exception e) {
                flow = 0;
            }
        }
        return flow;
    }

    /**
     * Before endPutData, a result is fetched only when the recognition status last stored in
     * mOutParams, usually by an audio write, is 0; after endPutData every poll fetches.
     */
    public MscResultStatus getResultStatus() {

        MscResultStatus status = MscResultStatus.noResult;

        if (mIsPutDataDone == false) {
            if (mOutParams.getQisrRecogStatus() != 0) {
                status = MscResultStatus.noResult;
            } else {
                Logging.i(TAG, "putData getResult");
                status = getResultAndStatus();
            }
        } else {
            status = getResultAndStatus();
        }

        return status;
    }

    /**
     * Returns the bytes from the most recent fetch, which may be null.
     */
    public byte[] getResult() {
        return mResult;
    }

}
