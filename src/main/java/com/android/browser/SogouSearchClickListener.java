/*
 * Fixes the search engine index to 2 for the Sogou button; the rest is SearchEngineClickListener's
 * work.
 */
package com.android.browser;

import android.content.SharedPreferences;
import android.widget.RadioButton;

/**
 * Chooses Sogou as the search engine.
 */
class SogouSearchClickListener extends SearchEngineClickListener {
    SogouSearchClickListener(BaseUi baseUi, SharedPreferences.Editor editor, RadioButton button) {
        super(baseUi, editor, button, 2);
    }
}
