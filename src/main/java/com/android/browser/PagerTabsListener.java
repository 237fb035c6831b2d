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
     * The cast requires browserUi to implement TabController. The tab switcher opens before this
     * screen closes.
     */
    @Override
    public final void onClick(View view) {
        ((TabController) pagers.browserUi).showTabs();
        this.pagers.finish();
        Log.e("BottomBar", "bottom is Tabs" + this.pagers.browserUi
                + "mTabcontrol is " + this.pagers.tabController
                + " " + BottomBarSetPagers.controller);
    }
}
