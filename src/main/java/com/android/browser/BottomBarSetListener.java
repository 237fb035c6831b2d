/*
 * Closes the pager screen with finish when the settings icon is tapped, and logs the tap.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

class BottomBarSetListener implements View.OnClickListener{
    
    final BottomBarSetPagers pagers;
    BottomBarSetListener(BottomBarSetPagers bottompager){
        pagers = bottompager;
    }
    @Override
    public void onClick(View v) {
        pagers.finish();
        Log.e("BottomBar","bottom is SetIcon");
        
    }
}
