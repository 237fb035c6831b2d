/*
 * Fixes the search engine index to 1 for the 360 button; the rest is SearchEngineClickListener's
 * work.
 */
package com.android.browser;

import android.content.SharedPreferences;
import android.widget.RadioButton;

/**
 * Chooses 360 as the search engine.
 */
class So360SearchClickListener extends SearchEngineClickListener {
    So360SearchClickListener(BaseUi baseUi, SharedPreferences.Editor editor, RadioButton button) {
        super(baseUi, editor, button, 1);
    }
}
