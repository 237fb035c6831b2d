/*
 * Handles the back button on the pager screen: calls goBack on the controller shared statically
 * through BottomBarSetPagers, then closes the screen with finish.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

class BottomBarBackListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;
    BottomBarBackListener(BottomBarSetPagers pager){
        pagers = pager;
    }
    @Override
    public void onClick(View v) {
        BottomBarSetPagers.controller.goBack();
        pagers.finish();
        Log.e("BottomBar","bottom is Back");
    }
}
