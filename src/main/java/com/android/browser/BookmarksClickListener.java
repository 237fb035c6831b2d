/*
 * Opens the combo view on its bookmarks page through the bottom bar's controller when the
 * bookmarks button is tapped.
 */
package com.android.browser;

import android.view.View;

class BookmarksClickListener implements View.OnClickListener {

    final BottomBar bottomBar;

    BookmarksClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }
    @Override
    public void onClick(View v) {
        bottomBar.controller.showComboView(UI.ComboViews.Bookmarks);
    }
}
