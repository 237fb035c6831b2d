package com.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;

/**
 * The browser's controller: owns the tabs, loads pages in them and receives the activity's
 * callbacks.
 */
public class BrowserActivityController implements BrowserController, ActivityCallbacks {
    private final Activity activity;
    private final TabControl tabControl;
    private UI ui;
    private ActionMode actionMode;

    BrowserActivityController(Activity activity) {
        this.activity = activity;
        tabControl = new TabControl(this);
    }

    void setUi(UI ui) {
        this.ui = ui;
    }

    /** Opens the first tab, loading the address the intent names, if any. */
    void start(Intent intent) {
        tabControl.createNewTab(false);
        onHandleIntent(intent);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public TabControl getTabControl() {
        return tabControl;
    }

    @Override
    public Tab getCurrentTab() {
        return tabControl.getCurrentTab();
    }

    @Override
    public BrowserSettings getSettings() {
        return BrowserSettings.getInstance();
    }

    @Override
    public UI getUi() {
        return ui;
    }

    @Override
    public void goBack() {
        Tab tab = getCurrentTab();
        if (tab != null) {
            tab.goBack();
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(getCurrentTab(), url);
    }

    @Override
    public void loadUrl(Tab tab, String url) {
        if (tab != null) {
            tab.loadUrl(url);
        }
    }

    /** Whether the current tab shows the home page set in the settings (not the home view). */
    @Override
    public boolean isHomePage() {
        Tab tab = getCurrentTab();
        return tab != null && !TextUtils.isEmpty(tab.getUrl())
                && tab.getUrl().equals(getSettings().getHomePage());
    }

    @Override
    public boolean isValidTitle(String title) {
        return !TextUtils.isEmpty(title) && !URLUtil.isNetworkUrl(title);
    }

    @Override
    public void openSettings() {
    }

    @Override
    public void showComboView(UI.ComboViews startingView) {
        ui.showComboView(startingView, new Bundle());
    }

    @Override
    public void hideCustomView() {
        if (ui.isCustomViewShowing()) {
            ui.onHideCustomView();
        }
    }

    @Override
    public boolean isInCustomActionMode() {
        return actionMode != null;
    }

    @Override
    public void endActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    @Override
    public void attachSubWindow(Tab tab) {
        if (tab.getSubViewContainer() != null) {
            ui.addMainView(tab.getSubViewContainer());
        }
    }

    @Override
    public void removeSubWindow(Tab tab) {
        if (tab != null && tab.getSubViewContainer() != null) {
            ui.removeMainView(tab.getSubViewContainer());
            tab.setSubViewContainer(null);
            tab.setSubWebView(null);
        }
    }

    @Override
    public boolean shouldShowErrorConsole() {
        return false;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        DownloadPrompt.show(activity, url, contentDisposition, mimetype);
    }

    /* activity callbacks */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return ui.onKeyEvent(keyCode, event);
        }
        if (ui.handleBack()) {
            return true;
        }
        Tab tab = getCurrentTab();
        if (tab != null && tab.canGoBack()) {
            tab.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        ui.onPause();
    }

    @Override
    public void onResume() {
        ui.onResume();
    }

    @Override
    public void onDestroy() {
        ui.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        ui.onConfigurationChanged(config);
    }

    @Override
    public void onNewIntent(Intent intent) {
        onHandleIntent(intent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            loadUrl(intent.getData().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        actionMode = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return ui.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ui.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
