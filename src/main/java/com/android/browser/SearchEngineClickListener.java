/*
 * Applies a search engine choice from BaseUi's popup: it checks the engine's radio button, stores
 * the index in selectedPop and in the "pop" preference, shows the engine's icon from seachIcons
 * and closes the popup. The engine index is also the position in seachIcons, so it must lie within
 * that array.
 */
package com.android.browser;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

/**
 * Chooses a search engine in the popup and keeps the choice as "pop".
 */
class SearchEngineClickListener implements View.OnClickListener {
    final BaseUi baseUi;
    final SharedPreferences.Editor editor;
    final RadioButton button;
    final int engine;

    SearchEngineClickListener(BaseUi baseUi, SharedPreferences.Editor editor, RadioButton button, int engine) {
        this.baseUi = baseUi;
        this.editor = editor;
        this.button = button;
        this.engine = engine;
    }

    @Override
    public void onClick(View v) {
        button.setChecked(true);
        baseUi.selectedPop = engine;
        // commit writes at once, so the choice is kept even if the screen goes away right after.
        editor.putInt("pop", engine).commit();
        baseUi.seachIcon.setImageDrawable(baseUi.mActivity.getResources().getDrawable(baseUi.seachIcons[engine]));
        baseUi.dismissSearchPopup();
    }
}
