package com.android.browser;

/**
 * A window that can show its tabs for the user to pick one.
 */
interface TabController {
    void showTabs();
}
