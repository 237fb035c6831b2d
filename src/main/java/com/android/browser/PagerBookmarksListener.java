/*
 * On click, asks the shared static controller to show the bookmarks combo view, then finishes the
 * pager screen and logs the action.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

final class PagerBookmarksListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerBookmarksListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    @Override
    public final void onClick(View view) {
        BottomBarSetPagers.controller.showComboView(UI.ComboViews.Bookmarks);
        pagers.finish();
        Log.e("BottomBar", "bottom is Bookmarks");
    }
}
