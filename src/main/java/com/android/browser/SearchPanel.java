/*
 * Wraps a single UrlBar in a FrameLayout that BaseUi can place over a parent. attachTo adds it
 * full width, content height, pinned to the top; detachFrom removes it; reattachTo does both,
 * which puts it last among the parent's children so it draws above the others.
 */
package com.android.browser;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The url bar that floats over the page while the window's bars are hidden.
 */
class SearchPanel extends FrameLayout {
    private final UrlBar urlBar;

    SearchPanel(Activity activity, BrowserController controller, BaseUi ui) {
        super(activity);
        urlBar = new UrlBar(activity, controller);
        addView(urlBar);
    }

    void attachTo(ViewGroup parent) {
        parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    void detachFrom(ViewGroup parent) {
        parent.removeView(this);
    }

    void reattachTo(ViewGroup parent) {
        detachFrom(parent);
        attachTo(parent);
    }
}
