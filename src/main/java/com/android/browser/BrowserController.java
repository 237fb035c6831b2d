/*
 * Gives the window, its bars and their listeners access to the controller's activity, tabs,
 * settings and UI. It also lets them ask the controller to load pages, go back, end custom views
 * and action modes, manage sub-windows and start downloads.
 */
package com.android.browser;

import android.app.Activity;

/**
 * What the window, the bars and their listeners ask of the browser's controller.
 */
public interface BrowserController {
    Activity getActivity();
    TabControl getTabControl();
    Tab getCurrentTab();
    BrowserSettings getSettings();
    UI getUi();
    void goBack();
    void loadUrl(String url);
    void loadUrl(Tab tab, String url);
    boolean isHomePage();
    boolean isValidTitle(String title);
    void openSettings();
    void showComboView(UI.ComboViews startingView);
    void hideCustomView();
    boolean isInCustomActionMode();
    void endActionMode();
    void attachSubWindow(Tab tab);
    void removeSubWindow(Tab tab);
    boolean shouldShowErrorConsole();
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
