/*
 * On click, tells the shared static controller to go back, then finishes the pager screen and logs
 * the action at error level.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

final class PagerBackListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerBackListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    @Override
    public final void onClick(View view) {
        BottomBarSetPagers.controller.goBack();
        this.pagers.finish();
        Log.e("BottomBar", "bottom is Back");
    }
}
