package com.android.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The browser's settings, kept in the app's default preferences.
 */
public class BrowserSettings {
    private static BrowserSettings instance;
    private final SharedPreferences prefs;

    private BrowserSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    static void initialize(Context context) {
        instance = new BrowserSettings(context);
    }

    public static BrowserSettings getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    /** The page the home button loads; empty shows the home view. */
    public String getHomePage() {
        return prefs.getString("homepage", "");
    }

    public boolean useFullscreen() {
        return prefs.getBoolean("fullscreen", false);
    }
}
