/*
 * Forwards a context menu item click to the bookmarks page, and returns its result as whether the
 * click was consumed.
 */
package com.android.browser;

import android.view.MenuItem;

class ContextItemClickListener implements MenuItem.OnMenuItemClickListener{
    final BrowserBookmarksPage page;

    ContextItemClickListener(final BrowserBookmarksPage page) {
        this.page = page;
    }

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return page.onContextItemSelected(item);
	}
    
}
