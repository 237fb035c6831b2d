/*
 * Runs one recognition on its own thread: it takes asrRunLock within 2 s, clears earlier results
 * and the error code, then calls the native task. The finally block reports error 800014 if
 * mErrorCode was set and results otherwise; because the listener is cleared after one delivery, an
 * earlier failure report makes this one only log.
 */
package com.iflytek.aitalk;

import com.iflytek.util.log.Logging;

import java.util.concurrent.TimeUnit;

class AsrRunThread implements Runnable {
    /**
     * True only if the lock was taken, so finally unlocks only a lock this thread holds.
     */
    boolean isAsrRunable = false;
    int nRet = 0;

    public void run() {
        try {
            Logging.i("SPEECH_Aitalk4", "AsrRunThread to start");
            isAsrRunable = Aitalk4.asrRunLock.tryLock(Aitalk4.TIMEOUT_WAIT_QUEUE, TimeUnit.MILLISECONDS);

            if (!isAsrRunable) {
                Logging.e("SPEECH_Aitalk4", "AsrRunThread tryLock  is unavailable");
                Aitalk4.errorCallback(800011);
                return;
            }
            Aitalk4.mResult.clear();

            Aitalk4.mErrorCode = 0;
            nRet = Aitalk4.JniRunTask();
            if (nRet != 0) {
                Logging.i("SPEECH_Aitalk4", "AsrRunThread Start Error! nRet = " + nRet);
                Aitalk4.errorCallback(800014);
            }
            Logging.i("SPEECH_Aitalk4", "AsrRunThread run ok ");
        } catch (InterruptedException e) {
            Logging.e("SPEECH_Aitalk4", "AsrRunThread interrupted");
            e.printStackTrace();
            Aitalk4.errorCallback(800011);
            Thread.currentThread().interrupt();
        } finally {
            if (Aitalk4.mErrorCode > 0) {
                Aitalk4.errorCallback(800014);
            } else {
                Aitalk4.resultCallback();
            }

            if (isAsrRunable) {
                Aitalk4.asrRunLock.unlock();
            }
            Logging.i("SPEECH_Aitalk4", "AsrRunThread run End!");
        }
    }
}
