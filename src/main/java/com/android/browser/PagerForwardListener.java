/*
 * On click, moves the current tab forward and closes the pager screen.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

final class PagerForwardListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerForwardListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    @Override
    public final void onClick(View view) {
        // Both the static controller and its current tab are checked first; if either is null, the
        // click does nothing and the screen stays open.
        if ((BottomBarSetPagers.controller != null) && (BottomBarSetPagers.controller.getCurrentTab() != null)) {
            BottomBarSetPagers.controller.getCurrentTab().goForward();
            this.pagers.finish();
            Log.e("BottomBar", "bottom is Forward");
        }
    }
}
