/*
 * Declares callbacks that mirror Android Activity events: lifecycle steps, new and resumed
 * intents, options and context menus, key presses, configuration changes, memory pressure and
 * search. Implementers supply the behaviour for each; many return a boolean result to the caller.
 */
package com.android.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public interface BrowserLifecycle {
    boolean onBackPressed();
    boolean onContextItemSelected(MenuItem item);
    /**
     * Takes the request code, result code and data intent, matching the Activity callback of the
     * same name.
     */
    void onActivityResult(int requestCode, int resultCode, Intent intent);
    void onCreateContextMenu(ContextMenu menu, View v);
    void onActionModeStarted(ActionMode mode);
    void onNewIntent(Intent intent);
    void onResumeIntent(Intent intent);
    boolean onCreateOptionsMenu(Menu menu);
    boolean onPrepareOptionsMenu(Menu menu);
    boolean onPrepareMenu();
    boolean onMenuOpened();
    boolean onPanelClosed();
    boolean onOptionsItemSelected(MenuItem item);
    boolean onKeyDown(int keyCode, KeyEvent event);
    boolean onKeyUp(int keyCode, KeyEvent event);
    void onConfigurationChanged(Configuration newConfig);
    void onLowMemory();
    /**
     * Unlike onLowMemory, this returns a boolean, so it can report a result back to its caller.
     */
    boolean onTrimMemory();
    boolean onMenuKeyPressed(int keyCode);
    boolean onSearchRequested();
    void onStart();
    void onRestart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    boolean onFinishSetup();
    void onBackgroundChanged();
}
