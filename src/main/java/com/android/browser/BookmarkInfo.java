/*
 * Mutable holder for one bookmark's id, creation time, URL, title and mode.
 */
package com.android.browser;

class BookmarkInfo {
    public long id;
    public long createdTime;
    public String url;
    public String title;
    public int mode;

}
