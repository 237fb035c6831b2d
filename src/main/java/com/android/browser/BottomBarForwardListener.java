/*
 * Moves the current tab forward through the static BottomBarSetPagers controller and then closes
 * the pager screen.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

class BottomBarForwardListener implements View.OnClickListener{
    final BottomBarSetPagers pagers;
    
    BottomBarForwardListener(BottomBarSetPagers pager){
        pagers = pager;
    }
    @Override
    public void onClick(View v) {
        // If the controller or its current tab is missing, the tap does nothing and the pager
        // screen stays open.
        if (BottomBarSetPagers.controller != null && BottomBarSetPagers.controller.getCurrentTab() != null) {
            BottomBarSetPagers.controller.getCurrentTab().goForward();
            pagers.finish();
            Log.e("BottomBar","bottom is Forward");

        }
    }
}
