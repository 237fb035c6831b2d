/* Stand-in for the MediaTek platform's log (outside code): writes to android.util.Log. */
package com.mediatek.xlog;

import android.util.Log;

public class Xlog {
    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }
}
