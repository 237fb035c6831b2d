package com.android.browser;

/**
 * Whether the browser window has started: 0 until BrowserActivity is created.
 */
class AppStatus {
    static int startState = 0;
}
