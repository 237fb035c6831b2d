/*
 * Declares the window's side of the browser: lifecycle and configuration callbacks, key and back
 * handling, tab notifications (added, attached, detached, closed, restored, prepared), the main
 * and sub-window views, the custom full-screen view, menus, and the toolbar, url text and
 * full-screen switches. It holds no behaviour of its own; every call depends on the implementing
 * class.
 */
package com.android.browser;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;

/**
 * The browser window as the controller and the tabs see it.
 */
public interface UI {
    /**
     * The kind of list that showComboView opens first, passed as its startingView.
     */
    enum ComboViews {
        History, Bookmarks
    }

    void onPause();
    void onResume();
    void onDestroy();
    void onConfigurationChanged(Configuration configuration);
    boolean handleBack();
    boolean onKeyEvent(int keyCode, KeyEvent event);
    void setOverlayVisible(boolean visible);
    /**
     * The article state arrives as a Tab.ARTICLE value; UrlBar.setArticle, which takes the same
     * type, shows its reader button only for Tab.ARTICLE.ARTICLE.
     */
    void updateArticle(Tab.ARTICLE article);
    void updateSpeaker(Tab.SPEAKER speaker);
    void onTabDataChanged(Tab tab);
    void onTabProgress(Tab tab);
    void updateLoadingState(Tab tab);
    void onStopLoading(Tab tab);
    boolean isTabChangeAllowed();
    void onTabPrepared(Tab tab);
    void setCurrentTab(Tab tab);
    void onTabsRestored(List<Tab> tabs);
    void onTabClosed(Tab tab);
    void onTabDetached(Tab tab);
    void onTabAttached(Tab tab);
    void onTabAdded(Tab tab);
    void onTabRestored(Tab tab);
    void ensureTabView(Tab tab, WebView webView);
    void addSubWindow(Tab tab, WebView webView);
    void removeMainView(View view);
    void addMainView(View view);
    void onLoadStateChanged(boolean first, boolean second);
    void showComboView(ComboViews startingView, Bundle extras);
    /**
     * The callback is WebView's WebChromeClient.CustomViewCallback, whose onCustomViewHidden tells
     * the page that the custom view has gone.
     */
    void showCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);
    void onHideCustomView();
    boolean isCustomViewShowing();
    boolean isCustomViewHidden();
    void onMenuChanged(boolean changed);
    boolean onPrepareOptionsMenu(Menu menu);
    void prepareTabMenu(Tab tab, Menu menu);
    boolean onOptionsItemSelected(MenuItem item);
    void onWindowChanged();
    void onSidebarChanged(boolean changed);
    void onPanelChanged(boolean changed);
    void onPanelStateChanged(boolean first, boolean second);
    void showErrorConsole(Tab tab, boolean show);
    /**
     * These have the same names and return types as WebChromeClient's hooks for a video's poster
     * image and its loading view.
     */
    Bitmap getDefaultVideoPoster();
    View getVideoLoadingProgressView();
    void showMaxTabsWarning();
    void setFullscreen(boolean fullscreen);
    void setToolbarHidden(boolean hidden);
    void setUrlText(String text);
    void onDrawerClosed();
    boolean isAnimating();
    void onLayoutChanged();
}
