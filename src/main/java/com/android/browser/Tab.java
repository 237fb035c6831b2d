package com.android.browser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One browser tab: its WebView, the home view shown while its url is empty, and the state of the
 * page it loads.
 */
public class Tab {
    public enum SecurityState {
        SECURITY_STATE_NOT_SECURE, SECURITY_STATE_SECURE, SECURITY_STATE_MIXED, SECURITY_STATE_BAD_CERTIFICATE
    }

    public enum ARTICLE {
        NONE, ARTICLE
    }

    public enum SPEAKER {
        NONE, SPEAKER
    }

    static ARTICLE articleState = ARTICLE.NONE;
    static SPEAKER speakerState = SPEAKER.NONE;

    final BrowserController controller;
    public View navigationView;
    private final BrowserWebView webView;
    private final boolean privateBrowsing;
    private View container;
    private View subViewContainer;
    private WebView subWebView;
    private ErrorConsoleView errorConsole;
    private String url = "";
    private String title = "";
    private Bitmap favicon;
    private int progress = 100;
    private boolean inPageLoad;
    private SecurityState securityState = SecurityState.SECURITY_STATE_NOT_SECURE;

    Tab(BrowserController controller, boolean privateBrowsing) {
        this.controller = controller;
        this.privateBrowsing = privateBrowsing;
        navigationView = LayoutInflater.from(controller.getActivity()).inflate(R.layout.home_pages, null);
        webView = new BrowserWebView(controller.getActivity());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap icon) {
                onPageStart(pageUrl, icon);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                onPageFinish(pageUrl, view.getTitle());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                securityState = SecurityState.SECURITY_STATE_BAD_CERTIFICATE;
                handler.cancel();
                controller.getUi().onTabDataChanged(Tab.this);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
                controller.getUi().onTabProgress(Tab.this);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                title = pageTitle;
                controller.getUi().onTabDataChanged(Tab.this);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                favicon = icon;
                controller.getUi().onTabDataChanged(Tab.this);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                controller.onDownloadStart(downloadUrl, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        BrowserSettings.getInstance().apply(webView.getSettings());
        controller.getUi().ensureTabView(this, webView);
    }

    void onPageStart(String pageUrl, Bitmap icon) {
        url = pageUrl;
        favicon = icon;
        title = "";
        progress = 0;
        inPageLoad = true;
        securityState = pageUrl.startsWith("https://") ? SecurityState.SECURITY_STATE_SECURE
                : SecurityState.SECURITY_STATE_NOT_SECURE;
        controller.getUi().onLoadStateChanged(false, false);
        controller.getUi().onTabDataChanged(this);
        controller.getUi().updateLoadingState(this);
    }

    void onPageFinish(String pageUrl, String pageTitle) {
        url = pageUrl;
        if (pageTitle != null) {
            title = pageTitle;
        }
        progress = 100;
        inPageLoad = false;
        if (!privateBrowsing) {
            recordVisit();
        }
        controller.getUi().onTabDataChanged(this);
        controller.getUi().updateLoadingState(this);
    }

    /** Keeps the page in the history: one row an address, with its visits. */
    private void recordVisit() {
        ContentResolver resolver = controller.getActivity().getContentResolver();
        long now = System.currentTimeMillis();
        Cursor c = resolver.query(BookmarkUtils.HISTORY_URI, new String[] { "visits" }, "url = ?", new String[] { url }, null);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", now);
        if (c.moveToFirst()) {
            values.put("visits", c.getInt(0) + 1);
            resolver.update(BookmarkUtils.HISTORY_URI, values, "url = ?", new String[] { url });
        } else {
            values.put("url", url);
            values.put("visits", 1);
            values.put("created", now);
            resolver.insert(BookmarkUtils.HISTORY_URI, values);
        }
        c.close();
    }

    /** Loads the url in this tab; an empty url shows the home view. */
    void loadUrl(String newUrl) {
        if (newUrl == null || newUrl.isEmpty()) {
            showHome();
            return;
        }
        onPageStart(newUrl, null);
        webView.loadUrl(newUrl);
    }

    /** Leaves the page for the home view; the page stays in the WebView's history. */
    void showHome() {
        stopLoading();
        url = "";
        title = "";
        favicon = null;
        securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        controller.getUi().onTabDataChanged(this);
    }

    void stopLoading() {
        if (inPageLoad) {
            webView.stopLoading();
            inPageLoad = false;
            progress = 100;
            controller.getUi().onStopLoading(this);
            controller.getUi().updateLoadingState(this);
        }
    }

    void reload() {
        if (!url.isEmpty()) {
            loadUrl(url);
        }
    }

    boolean canGoBack() {
        return !url.isEmpty();
    }

    boolean canGoForward() {
        return url.isEmpty() ? webView.getUrl() != null : webView.canGoForward();
    }

    /** Back a page in the history; from the first page, back to the home view. */
    void goBack() {
        if (url.isEmpty()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            onPageFinish(webView.getUrl(), null);
        } else {
            showHome();
        }
    }

    /** Forward a page; from the home view, forward to the page it was left from. */
    void goForward() {
        if (url.isEmpty()) {
            if (webView.getUrl() != null) {
                onPageFinish(webView.getUrl(), webView.getTitle());
            }
        } else if (webView.canGoForward()) {
            webView.goForward();
            onPageFinish(webView.getUrl(), null);
        }
    }

    /** The tab this one was opened from; tabs here open on their own. */
    Tab getParentTab() {
        return null;
    }

    static void resetState() {
        articleState = ARTICLE.NONE;
        speakerState = SPEAKER.NONE;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public int getLoadProgress() {
        return progress;
    }

    public boolean inPageLoad() {
        return inPageLoad;
    }

    public boolean isLoading() {
        return inPageLoad;
    }

    public SecurityState getSecurityState() {
        return securityState;
    }

    public boolean inForeground() {
        return controller.getTabControl().getCurrentTab() == this;
    }

    public boolean isPrivateBrowsingEnabled() {
        return privateBrowsing;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebView getTopWindow() {
        return subWebView != null ? subWebView : webView;
    }

    public View getViewContainer() {
        return container;
    }

    void setViewContainer(View container) {
        this.container = container;
    }

    void setSubWebView(WebView subWebView) {
        this.subWebView = subWebView;
    }

    WebView getSubWebView() {
        return subWebView;
    }

    void setSubViewContainer(View subViewContainer) {
        this.subViewContainer = subViewContainer;
    }

    View getSubViewContainer() {
        return subViewContainer;
    }

    ErrorConsoleView getErrorConsole(boolean create) {
        if (create && errorConsole == null) {
            errorConsole = new ErrorConsoleView(controller.getActivity());
        }
        return errorConsole;
    }

    void destroy() {
        webView.destroy();
    }
}
