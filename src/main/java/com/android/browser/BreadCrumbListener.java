package com.android.browser;

/**
 * Interface for a callback to be invoked when an item in the
 * BreadCrumbView has been clicked.
 */
public interface BreadCrumbListener {
    /**
     * Receives the clicked widget, the crumb's level and that crumb's data tag.
     */
    void onCrumbSelected(BreadCrumbView widget, int level, Object data);
}
