package com.android.browser;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the category header over the list: once the search header (row 0) has scrolled away it
 * names the category at the top.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final BaseUi baseUi;
    final View header;

    ListScrollListener(BaseUi baseUi, View header) {
        this.baseUi = baseUi;
        this.header = header;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= 1 && firstVisibleItem <= 3) {
            baseUi.itemLayout.setVisibility(View.VISIBLE);
            baseUi.updateCategoryItem(firstVisibleItem);
        } else {
            baseUi.itemLayout.setVisibility(View.GONE);
        }
    }
}
