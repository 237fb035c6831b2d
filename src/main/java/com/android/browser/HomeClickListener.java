/*
 * Sends a tap on the home button to BottomBar.openHomePage, which decides whether to load or show
 * the home page.
 */
package com.android.browser;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    HomeClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View v) {
        bottomBar.openHomePage();
    }
}
