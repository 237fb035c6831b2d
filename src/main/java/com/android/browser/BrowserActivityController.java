package com.android.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

/**
 * The browser's controller: owns the tabs, loads pages in them and receives the activity's
 * callbacks.
 */
public class BrowserActivityController implements BrowserController, ActivityCallbacks {
    static final int COMBO_VIEW = 1;
    static final int MENU_PANEL = 2;
    private static final String DESKTOP_USER_AGENT =
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
    private final Activity activity;
    private boolean desktopMode;
    private final TabControl tabControl;
    private UI ui;
    private ActionMode actionMode;

    BrowserActivityController(Activity activity) {
        this.activity = activity;
        tabControl = new TabControl(this);
        BrowserSettings.getInstance().setController(this);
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

    /** Opens the menu panel, telling it whether a page (not the home view) is showing. */
    @Override
    public void openSettings() {
        BottomBarSetPagers.getInstance().setController(this);
        Intent intent = new Intent(activity, BottomBarSetPagers.class);
        intent.putExtra("set_page_state", getCurrentTab() != null && !getCurrentTab().getUrl().isEmpty());
        activity.startActivityForResult(intent, MENU_PANEL);
    }

    /**
     * The menu panel's actions: 1 add a bookmark of the page, 2 bookmarks, 3 history, 4 refresh, 5 settings, 7 share, 8 exit,
     * 12 seamless (the panel has kept the choice), 14 find in page, 15 pc/phone mode, 16 stop,
     * 17 save the page.
     */
    void performMenuAction(int code) {
        final Tab tab = getCurrentTab();
        switch (code) {
        case 1:
            activity.startActivity(new Intent(activity, AddBookmarkFolderForOP01Menu.class)
                    .putExtra("title", tab.getTitle()).putExtra("url", tab.getUrl()));
            break;
        case 2:
            showComboView(UI.ComboViews.Bookmarks);
            break;
        case 3:
            showComboView(UI.ComboViews.History);
            break;
        case 4:
            tab.reload();
            break;
        case 5:
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            break;
        case 7:
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, tab.getTitle()).putExtra(Intent.EXTRA_TEXT, tab.getUrl());
            activity.startActivity(Intent.createChooser(share, null));
            break;
        case 8:
            activity.finish();
            break;
        case 14:
            final EditText text = new EditText(activity);
            new AlertDialog.Builder(activity).setView(text)
                    .setPositiveButton(R.string.find_on_page, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tab.getWebView().findAllAsync(text.getText().toString());
                        }
                    }).show();
            break;
        case 15:
            desktopMode = !desktopMode;
            for (Tab each : tabControl.getTabs()) {
                each.getWebView().getSettings().setUserAgentString(desktopMode ? DESKTOP_USER_AGENT : null);
            }
            tab.reload();
            break;
        case 16:
            tab.stopLoading();
            break;
        case 17:
            File saved = new File(activity.getExternalFilesDir("saved"), System.currentTimeMillis() + ".mht");
            tab.getWebView().saveWebArchive(saved.getAbsolutePath());
            Toast.makeText(activity, activity.getString(R.string.page_saved, saved.getName()), Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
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
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == MENU_PANEL) {
            BaseUi.isBackToNav = data.getBooleanExtra("homepageState", false);
        } else if (requestCode == COMBO_VIEW && data.hasExtra("url")) {
            loadUrl(data.getStringExtra("url"));
        } else if (requestCode == COMBO_VIEW && data.hasExtra("open_all")) {
            openAll(data.getStringArrayExtra("open_all"));
        }
    }

    /** Loads the first address in the current tab and the others in new tabs, as many as may open. */
    private void openAll(String[] urls) {
        loadUrl(urls[0]);
        for (int i = 1; i < urls.length; i++) {
            Tab tab = tabControl.createNewTab(false);
            if (tab == null) {
                ui.showMaxTabsWarning();
                return;
            }
            tab.loadUrl(urls[i]);
        }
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
