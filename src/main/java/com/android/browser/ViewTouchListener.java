package com.android.browser;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the home pager's touches to the window.
 */
class ViewTouchListener implements View.OnTouchListener {
    final BaseUi baseUi;

    ViewTouchListener(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return baseUi.onTouch(v, event);
    }
}
