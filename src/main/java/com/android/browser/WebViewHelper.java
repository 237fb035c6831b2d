package com.android.browser;

/**
 * Holds the WebView that has the window's focus, or null while none has (full screen).
 */
class WebViewHelper {
    final BaseUi baseUi;
    private BrowserWebView webView;

    WebViewHelper(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    void setWebView(BrowserWebView webView) {
        this.webView = webView;
    }
}
