package com.android.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;

/**
 * The browser's settings, kept in the app's default preferences, and applied to the window and
 * the tabs' WebViews when they change.
 */
public class BrowserSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static BrowserSettings instance;
    private final SharedPreferences prefs;
    private BrowserController controller;

    private BrowserSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    static void initialize(Context context) {
        instance = new BrowserSettings(context);
    }

    public static BrowserSettings getInstance() {
        return instance;
    }

    void setController(BrowserController controller) {
        this.controller = controller;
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

    /** Images and the page layout, as the settings say. */
    void apply(WebSettings settings) {
        settings.setLoadsImagesAutomatically(prefs.getBoolean("load_images", true));
        boolean autofit = prefs.getBoolean("autofit_pages", false);
        settings.setLoadWithOverviewMode(autofit);
        settings.setUseWideViewPort(autofit);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (controller == null || controller.getUi() == null) {
            return;
        }
        if ("fullscreen".equals(key)) {
            controller.getUi().setFullscreen(useFullscreen());
        } else if ("load_images".equals(key) || "autofit_pages".equals(key)) {
            for (Tab tab : controller.getTabControl().getTabs()) {
                apply(tab.getWebView().getSettings());
            }
        }
    }
}
