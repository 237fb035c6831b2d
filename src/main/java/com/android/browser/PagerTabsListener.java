package com.android.browser;

import android.util.Log;
import android.view.View;

final class PagerTabsListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerTabsListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    /**
     * The cast requires navigator to implement TabsController. The tab switcher opens before this
     * screen closes.
     */
    @Override
    public final void onClick(View view) {
        ((TabsController) pagers.navigator).showTabs();
        this.pagers.finish();
        Log.e("BottomBar", "bottom is Tabs" + this.pagers.navigator
                + "mTabcontrol is " + this.pagers.tabManager
                + " " + BottomBarSetPagers.controller);
    }
}
