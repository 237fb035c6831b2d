/*
 * Handles a tap on the bottom bar's back button by casting the bar's controller to
 * BrowserActivityController and calling goBack on it.
 */
package com.android.browser;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    BackClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View v) {
        ((BrowserActivityController)bottomBar.controller).goBack();
    }
}
