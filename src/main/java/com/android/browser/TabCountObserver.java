package com.android.browser;

/**
 * Told whenever a tab opens or closes.
 */
interface TabCountObserver {
    void onTabCountChanged();
}
