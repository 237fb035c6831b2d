package com.android.browser;

import android.content.Context;
import android.webkit.WebView;

/**
 * A tab's WebView, which keeps the title bar told of its scrolling.
 */
public class BrowserWebView extends WebView {
    private TitleBar titleBar;

    public BrowserWebView(Context context) {
        super(context);
    }

    void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (titleBar != null) {
            titleBar.onScrollChanged();
        }
    }
}
