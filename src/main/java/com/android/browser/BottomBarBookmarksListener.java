/*
 * Opens the combo view on its bookmarks page through the static BottomBarSetPagers controller,
 * then closes the pager screen with finish.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

class BottomBarBookmarksListener implements View.OnClickListener{
    final BottomBarSetPagers pagers;
    
    BottomBarBookmarksListener(BottomBarSetPagers pager){
        pagers = pager;
    }
    @Override
    public void onClick(View v) {
        BottomBarSetPagers.controller.showComboView(UI.ComboViews.Bookmarks);
        pagers.finish();
        Log.e("BottomBar","bottom is Bookmarks");
        
    }
}
