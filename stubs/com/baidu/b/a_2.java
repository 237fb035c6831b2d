/* Stand-in for the Baidu statistics SDK's entry point (outside code): a plain stand-in that counts nothing. */
package com.baidu.b;

import android.content.Context;

import com.baidu.b.a.b_2;

public class a_2 {
    private static final b_2 STAT = new b_2();

    public static void n(Context context, String apiKey) {
    }

    public static b_2 hT() {
        return STAT;
    }
}
