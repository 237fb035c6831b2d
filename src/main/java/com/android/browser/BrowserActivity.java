package com.android.browser;

import android.app.Activity;

/**
 * The browser window.
 */
public class BrowserActivity extends Activity {
}
