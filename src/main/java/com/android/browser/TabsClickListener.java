/*
 * Shows the tab switcher by casting the bar's uiController to TabController and calling showTabs.
 */
package com.android.browser;

import android.view.View;

class TabsClickListener implements View.OnClickListener {

    final BottomBar bottomBar;

    TabsClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }
    @Override
    public void onClick(View v) {
            ((TabController)bottomBar.uiController).showTabs();
    }
}
