package com.android.browser;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of tab views inside the tab switcher's scroller.
 */
class TabStripContainer extends LinearLayout {
    final NavTabScroller scroller;

    TabStripContainer(Context context, NavTabScroller scroller) {
        super(context);
        this.scroller = scroller;
    }
}
