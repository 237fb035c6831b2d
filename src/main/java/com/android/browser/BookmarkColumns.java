package com.android.browser;

/**
 * The bookmark columns in the order BookmarkAdapter reads them: 0 id, 1 url, 2 title, 3 favicon,
 * 4 thumbnail, 5 touch icon, 6 folder, 7 parent.
 */
class BookmarkColumns {
    static final String[] PROJECTION = { "_id", "url", "title", "favicon", "thumbnail", "touch_icon", "folder", "parent" };
}
