/*
 * Shows the tab switcher by casting browserUi to TabController and calling showTabs, then closes
 * the pager screen.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

class BottomBarTabsListener implements View.OnClickListener{
    final BottomBarSetPagers pagers;
    
    BottomBarTabsListener(BottomBarSetPagers pager){
        pagers = pager;
    }
    @Override
    public void onClick(View v) {
        ((TabController)pagers.browserUi).showTabs();
        pagers.finish();
        Log.e("BottomBar","bottom is Tabs"+pagers.browserUi+"mTabcontrol is "+pagers.tabController+" " +BottomBarSetPagers.controller);
    }
}
