package com.android.browser;

import android.app.Activity;

/**
 * The bookmarks and history screen.
 */
public class ComboViewActivity extends Activity {
}
