/*
 * Switches the pager to a tapped tab and highlights its indicator.
 */
package com.android.browser;

import android.view.View;

class PageTabClickListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;
    
    PageTabClickListener(BottomBarSetPagers pager){
        pagers = pager;
    }
    @Override
    public void onClick(View v) {
        // The tag must be an Integer: another type fails the cast, and a null tag fails on
        // unboxing.
        int ItemIndex = (Integer) v.getTag();
        pagers.setPage(ItemIndex);
        pagers.selectIndicator(ItemIndex);
    }
}
