/*
 * Turns a tap on a home page grid cell into a page load: the adapter's item at the tapped position
 * is a SiteItem, and its url goes to BaseUi's controller after clickCount is raised.
 */
package com.android.browser;

import android.view.View;
import android.widget.AdapterView;

/**
 * Loads the grid's site that was tapped, counting the click.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final BaseUi baseUi;

    GridItemClickListener(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        baseUi.clickCount++;
        baseUi.mController.loadUrl(((SiteItem) parent.getItemAtPosition(position)).url);
    }
}
