package com.android.browser;

import android.content.SharedPreferences;
import android.widget.RadioButton;

/**
 * Chooses Baidu as the search engine.
 */
class BaiduSearchClickListener extends SearchEngineClickListener {
    BaiduSearchClickListener(BaseUi baseUi, SharedPreferences.Editor editor, RadioButton button) {
        super(baseUi, editor, button, 0);
    }
}
