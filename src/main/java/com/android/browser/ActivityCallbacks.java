/*
 * Declares the callbacks that an activity forwards to its controller: input dispatch, menus,
 * action modes, lifecycle events and incoming intents. An implementation receives each event in
 * place of the activity. The boolean results follow the platform's Activity convention, where true
 * means the event or menu request was handled.
 */
package com.android.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

public interface ActivityCallbacks {
    /* activity callbacks */
    public boolean dispatchKeyEvent(KeyEvent event);
    /**
     * Returning true reports the shortcut as consumed, so the activity does no further handling of
     * it.
     */
    public boolean dispatchKeyShortcutEvent(KeyEvent event);
    public boolean dispatchTouchEvent(MotionEvent ev);
    public boolean dispatchTrackballEvent(MotionEvent ev);
    public boolean dispatchGenericMotionEvent(MotionEvent ev);
    public void onActionModeFinished(ActionMode mode);
    public void onActionModeStarted(ActionMode mode);
    /**
     * The request code is the one passed when the result was asked for, and the result code says
     * whether that request succeeded.
     */
    public void onActivityResult(int requestCode, int resultCode,
            Intent data);
    public boolean onContextItemSelected(MenuItem item);
    public void onContextMenuClosed(Menu menu);
    public void onConfigurationChanged(Configuration config);
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo);
    /**
     * Returning false means the options menu is not shown.
     */
    public boolean onCreateOptionsMenu(Menu menu);
    public void onDestroy();
    public boolean onKeyDown(int keyCode, KeyEvent event);
    public boolean onKeyLongPress(int keyCode, KeyEvent event);
    public boolean onKeyUp(int keyCode, KeyEvent event);
    public void onLowMemory();
    /**
     * Returning false keeps the menu from opening.
     */
    public boolean onMenuOpened(int featureId, Menu menu);
    public boolean onOptionsItemSelected(MenuItem item);
    public void onOptionsMenuClosed(Menu menu);
    public void onPause();
    public boolean onPrepareOptionsMenu(Menu menu);
    public void onResume();
    public void onSaveInstanceState(Bundle outState);
    public boolean onSearchRequested();
    public void onNewIntent(Intent intent);
    public void onHandleIntent(Intent intent);
}
