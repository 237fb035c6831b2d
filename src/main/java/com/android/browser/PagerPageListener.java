/*
 * Switches the pager to the page whose index the clicked view carries as its tag, and highlights
 * the matching indicator.
 */
package com.android.browser;

import android.view.View;

final class PagerPageListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerPageListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be a non-null Integer; anything else throws on the cast or unboxing.
        int index = (Integer) view.getTag();
        this.pagers.setPage(index);
        this.pagers.selectIndicator(index);
    }
}
