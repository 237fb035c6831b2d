/*
 * Toggles BaseUi's search engine popup on each click of the search layout.
 */
package com.android.browser;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Opens the search engine choice, or closes it when it is open.
 */
class SearchLayoutClickListener implements View.OnClickListener {
    final BaseUi baseUi;
    final SharedPreferences pref;

    SearchLayoutClickListener(BaseUi baseUi, SharedPreferences pref) {
        this.baseUi = baseUi;
        this.pref = pref;
    }

    @Override
    public void onClick(View v) {
        if (baseUi.mPopupWindow != null && baseUi.mPopupWindow.isShowing()) {
            baseUi.dismissSearchPopup();
        } else {
            // The stored "pop" index, 0 when none was saved, tells the popup which engine to show
            // as chosen.
            baseUi.showSearchPopup(baseUi.searchLabels, baseUi.seachIcons, pref.getInt("pop", 0));
        }
    }
}
