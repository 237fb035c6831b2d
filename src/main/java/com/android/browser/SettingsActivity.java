package com.android.browser;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the preferences that the browser reads.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
