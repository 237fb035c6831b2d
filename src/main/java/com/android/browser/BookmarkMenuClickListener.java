/*
 * Forwards a menu item click to the bookmarks page's context-item handler and returns that
 * handler's result as the click's consumed flag.
 */
package com.android.browser;

import android.view.MenuItem;

final class BookmarkMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final BrowserBookmarksPage page;

    BookmarkMenuClickListener(BrowserBookmarksPage bookmarksPage) {
        super();
        this.page = bookmarksPage;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return page.onContextItemSelected(menuItem);
    }
}
