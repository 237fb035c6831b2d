/*
 * Closes the current tab's popup window: the controller detaches the sub-window first, then the
 * popup WebView passed in is destroyed.
 */
package com.android.browser;

import android.view.View;
import android.webkit.WebView;

/**
 * Closes the tab's sub-window.
 */
class SubwindowCloseListener implements View.OnClickListener {
    final BaseUi baseUi;
    final WebView webView;

    SubwindowCloseListener(BaseUi baseUi, WebView webView) {
        this.baseUi = baseUi;
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        baseUi.mController.removeSubWindow(baseUi.getCurrentTab());
        webView.destroy();
    }
}
