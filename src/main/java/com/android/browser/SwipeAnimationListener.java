package com.android.browser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a swipe: once the tab has flown out, the gap is closed and the tab is reported removed.
 */
class SwipeAnimationListener extends AnimatorListenerAdapter {
    final NavTabScroller scroller;
    final int index;
    final int newPendingIndex;

    SwipeAnimationListener(NavTabScroller scroller, int index, int newPendingIndex) {
        this.scroller = scroller;
        this.index = index;
        this.newPendingIndex = newPendingIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scroller.swipeAnimation = null;
        scroller.gap = 0;
        scroller.pendingIndex = -1;
        if (scroller.selectionListener != null) {
            scroller.selectionListener.onRemove(index);
        }
    }
}
