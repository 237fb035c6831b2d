package com.android.browser;

import android.database.DataSetObserver;

/**
 * Rebuilds the tab switcher's views when its tabs change.
 */
class AdapterDataObserver extends DataSetObserver {
    final NavTabScroller scroller;

    AdapterDataObserver(NavTabScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onChanged() {
        scroller.handleDataChanged();
    }
}
