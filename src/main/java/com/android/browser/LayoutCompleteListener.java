package com.android.browser;

/**
 * Told once, after the tab switcher's next layout.
 */
interface LayoutCompleteListener {
    void onLayoutComplete();
}
