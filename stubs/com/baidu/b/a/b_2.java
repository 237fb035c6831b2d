/* Stand-in for the Baidu statistics SDK's recorder (outside code): a plain stand-in that sends nothing. */
package com.baidu.b.a;

import android.app.Activity;

import com.baidu.mobstat.SendStrategyEnum;

public class b_2 {
    public void aE(String channel) {
    }

    public static void hU() {
    }

    public void hV() {
    }

    public static void aF(String appKey) {
    }

    public void a(SendStrategyEnum strategy) {
    }

    public void a(c_2 event) {
    }

    public static void c(Activity activity, String page) {
    }

    public static void d(Activity activity, String page) {
    }
}
