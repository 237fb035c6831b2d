package com.android.browser;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Searches the typed words with the chosen engine when the keyboard's action is pressed.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final BaseUi baseUi;

    SearchEditorActionListener(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        baseUi.doSearch(baseUi.etsearch.getText().toString(), baseUi.selectedPop);
        return true;
    }
}
