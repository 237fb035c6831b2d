package com.android.browser;

import android.view.View;

/**
 * Searches the typed words with the chosen engine.
 */
class SearchButtonListener implements View.OnClickListener {
    final BaseUi baseUi;

    SearchButtonListener(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    @Override
    public void onClick(View v) {
        baseUi.doSearch(baseUi.etsearch.getText().toString(), baseUi.selectedPop);
    }
}
