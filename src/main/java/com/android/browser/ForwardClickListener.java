/*
 * Moves the current tab forward when the bottom bar's forward button is tapped.
 */
package com.android.browser;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final BottomBar bottomBar;

    ForwardClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onClick(View v) {
        // If the controller or its current tab is missing, the tap is ignored.
        if (bottomBar.controller != null && bottomBar.controller.getCurrentTab() != null) {
            bottomBar.controller.getCurrentTab().goForward();
        }
    }
}
