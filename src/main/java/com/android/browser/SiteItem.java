package com.android.browser;

/**
 * A site on the home page grid.
 */
public class SiteItem {
    public final String title;
    public final String url;

    public SiteItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
