/*
 * Drives a tab's page state from WebView callbacks and its own navigation calls. The WebViewClient
 * and WebChromeClient copy url, title, icon, progress and security into fields and tell the
 * controller's UI; onPageStart and onPageFinish are the two points a load passes through, and
 * loadUrl calls onPageStart itself before the WebView does. An empty url means the home view, and
 * pageUrl remembers the page behind it so forward can return. Reader callbacks arrive from the
 * bridge and are posted to the WebView's thread; articleState and speakerState are static, shared
 * by all tabs.
 */
package com.android.browser;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.ch.browser.reader.ReadabilityListener;
import com.android.ch.browser.reader.ScriptBridge;
import com.android.ch.browser.reader.ScriptManager;

/**
 * One browser tab: its WebView, the home view shown while its url is empty, and the state of the
 * page it loads. A loaded page is checked for an article by the reader scripts (assets byte/),
 * which answer through the bridge "chReader"; the reader view shows the article alone.
 */
public class Tab implements ReadabilityListener {
    /** The reader scripts, by their keys in ScriptManager. */
    static final int SCRIPT_BASE = 1, SCRIPT_READ = 2, SCRIPT_BODY = 3, SCRIPT_ARTICLE_CHECK = 4;
    /**
     * This class sets only NOT_SECURE, SECURE and BAD_CERTIFICATE; MIXED is never assigned here.
     */
    public enum SecurityState {
        SECURITY_STATE_NOT_SECURE, SECURITY_STATE_SECURE, SECURITY_STATE_MIXED, SECURITY_STATE_BAD_CERTIFICATE
    }

    public enum ARTICLE {
        NONE, ARTICLE
    }

    public enum SPEAKER {
        NONE, SPEAKER
    }

    /**
     * Static, so the latest article check of any tab sets the state seen for all of them;
     * resetState clears both.
     */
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
    /**
     * 100 means idle: onPageStart sets 0, and finishing or stopping a load sets 100 again.
     */
    private int progress = 100;
    private boolean inPageLoad;
    private SecurityState securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
    /**
     * True while the WebView shows the article built by onHtmlContent; when that page finishes,
     * history recording and the article check are skipped, and loadUrl, goBack and goForward clear
     * it.
     */
    private boolean inReader;
    /** The page in the WebView, which stays there while the home view shows. */
    private String pageUrl;

    Tab(BrowserController controller, boolean privateBrowsing) {
        this.controller = controller;
        this.privateBrowsing = privateBrowsing;
        // Each tab inflates its own home view, which the UI shows while url is empty.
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
                // The load is cancelled rather than continued, and the tab keeps BAD_CERTIFICATE
                // until the next onPageStart.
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

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The orientation in effect when the custom view opens is passed to the UI along
                // with the view.
                controller.getUi().showCustomView(view, controller.getActivity().getRequestedOrientation(), callback);
            }

            @Override
            public void onHideCustomView() {
                controller.hideCustomView();
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                return controller.getUi().getDefaultVideoPoster();
            }

            @Override
            public View getVideoLoadingProgressView() {
                return controller.getUi().getVideoLoadingProgressView();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
                // A new BrowserWebView is built for each window the page opens, made the tab's
                // sub-window in the UI and controller, then handed to WebView through the
                // transport message; sending the message completes the window's creation.
                BrowserWebView popup = new BrowserWebView(controller.getActivity());
                controller.getUi().addSubWindow(Tab.this, popup);
                controller.attachSubWindow(Tab.this);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
                resultMsg.sendToTarget();
                // Returning true tells WebView that the window was created.
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                controller.removeSubWindow(Tab.this);
            }
        });
        // The reader scripts and the chReader bridge need JavaScript, and multiple window support
        // is what lets onCreateWindow be called.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.addJavascriptInterface(new ScriptBridge(this), "chReader");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                controller.onDownloadStart(downloadUrl, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
        // apply runs after the two flags above, so any value it sets for them wins.
        BrowserSettings.getInstance().apply(webView.getSettings());
        // The UI gets the WebView only after the clients, bridge and settings are in place.
        controller.getUi().ensureTabView(this, webView);
    }

    void onPageStart(String pageUrl, Bitmap icon) {
        // Both url and pageUrl take the new address; pageUrl keeps it after showHome empties url.
        url = pageUrl;
        this.pageUrl = pageUrl;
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
        // A null title, as goBack and goForward pass, keeps the title already held.
        if (pageTitle != null) {
            title = pageTitle;
        }
        progress = 100;
        inPageLoad = false;
        // Private tabs and reader pages are not written to history.
        if (!privateBrowsing && !inReader) {
            recordVisit();
        }
        controller.getUi().onTabDataChanged(this);
        controller.getUi().updateLoadingState(this);
        // The base script is injected before the article check, which answers through
        // onArticleDetected; reader pages are skipped, so the article is not checked again.
        if (!inReader) {
            ScriptBridge.injectScript(webView, SCRIPT_BASE);
            ScriptBridge.injectScript(webView, SCRIPT_ARTICLE_CHECK);
        }
    }

    /** Asks the page for its article, to show it in the reader view. */
    void showReader() {
        // The read script answers through OnReadabilitySucceed or OnReadabilityFail; success
        // injects the body script, whose content arrives in onHtmlContent.
        ScriptBridge.injectScript(webView, SCRIPT_READ);
    }

    /* The bridge calls these on its own thread; the work is done on the WebView's. */

    @Override
    public void onArticleDetected(final boolean isArticle) {
        // The state is stored either way, but only the tab in front updates the UI.
        webView.post(new Runnable() {
            @Override
            public void run() {
                articleState = isArticle ? ARTICLE.ARTICLE : ARTICLE.NONE;
                if (inForeground()) {
                    controller.getUi().updateArticle(articleState);
                }
            }
        });
    }

    @Override
    public void OnReadabilitySucceed() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                ScriptBridge.injectScript(webView, SCRIPT_BODY);
            }
        });
    }

    @Override
    public void onHtmlContent(final String content) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // inReader is set before loading, so the coming onPageFinish neither records the
                // article page nor checks it again.
                inReader = true;
                articleState = ARTICLE.NONE;
                controller.getUi().updateArticle(articleState);
                // The article is wrapped in ScriptManager's head and loaded with the tab's url as
                // base and history url, so relative links resolve against the page it came from.
                webView.loadDataWithBaseURL(url, "<html>" + ScriptManager.getInstance().getHead() + "<body>"
                        + content + "</body></html>", "text/html", "utf-8", url);
            }
        });
    }

    @Override
    public void OnReadabilityFail() {
        say(R.string.reader_no_article);
    }

    @Override
    public void OnContentFail() {
        say(R.string.reader_no_content);
    }

    /**
     * The toast is posted to the WebView's thread, since the bridge calls from its own.
     */
    private void say(final int message) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(controller.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Keeps the page in the history: one row an address, with its visits. */
    private void recordVisit() {
        ContentResolver resolver = controller.getActivity().getContentResolver();
        long now = System.currentTimeMillis();
        // One row per address: a known address gets visits plus one with the new title and date,
        // so a page seen twice before goes to 3.
        Cursor c = resolver.query(BookmarkUtils.HISTORY_URI, new String[] { "visits" }, "url = ?", new String[] { url }, null);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", now);
        if (c.moveToFirst()) {
            values.put("visits", c.getInt(0) + 1);
            resolver.update(BookmarkUtils.HISTORY_URI, values, "url = ?", new String[] { url });
        } else {
            // A first visit also stores the url and the creation time, with visits at 1.
            values.put("url", url);
            values.put("visits", 1);
            values.put("created", now);
            resolver.insert(BookmarkUtils.HISTORY_URI, values);
        }
        c.close();
    }

    /** Loads the url in this tab; an empty url shows the home view. */
    void loadUrl(String newUrl) {
        // Any explicit load leaves the reader, so the next finished page is checked and recorded
        // again.
        inReader = false;
        if (newUrl == null || newUrl.isEmpty()) {
            showHome();
            return;
        }
        // onPageStart runs before the WebView starts, so the UI shows the address and progress 0
        // at once; WebView's own onPageStarted calls it again.
        onPageStart(newUrl, null);
        webView.loadUrl(newUrl);
    }

    /** Leaves the page for the home view; the page stays in the WebView's history. */
    void showHome() {
        // An unfinished load is stopped first; pageUrl is left as it was, so goForward can return
        // to it.
        stopLoading();
        url = "";
        title = "";
        favicon = null;
        securityState = SecurityState.SECURITY_STATE_NOT_SECURE;
        controller.getUi().onTabDataChanged(this);
    }

    void stopLoading() {
        // Acts only on a running load, so calling it while idle tells the UI nothing.
        if (inPageLoad) {
            webView.stopLoading();
            inPageLoad = false;
            progress = 100;
            controller.getUi().onStopLoading(this);
            controller.getUi().updateLoadingState(this);
        }
    }

    void reload() {
        // On the home view there is nothing to reload; reloading goes through loadUrl, so it also
        // leaves the reader.
        if (!url.isEmpty()) {
            loadUrl(url);
        }
    }

    boolean canGoBack() {
        // Any shown page can go back, to an earlier page or else to the home view.
        return !url.isEmpty();
    }

    boolean canGoForward() {
        // From the home view, forward is possible once any page has loaded in this tab.
        return url.isEmpty() ? pageUrl != null : webView.canGoForward();
    }

    /** Back a page in the history; from the first page, back to the home view. */
    void goBack() {
        // On the home view there is nothing before it, so back does nothing.
        if (url.isEmpty()) {
            return;
        }
        inReader = false;
        if (webView.canGoBack()) {
            webView.goBack();
            // onPageFinish is called right away with a null title, so url and the UI follow the
            // step without waiting for a callback.
            onPageFinish(webView.getUrl(), null);
        } else {
            // With no earlier page the tab returns to the home view, keeping the page for
            // goForward.
            showHome();
        }
    }

    /** Forward a page; from the home view, forward to the page it was left from. */
    void goForward() {
        if (url.isEmpty()) {
            if (pageUrl != null) {
                // The WebView still holds that page, so no load starts; only the tab's state and
                // UI are restored.
                onPageFinish(pageUrl, webView.getTitle());
            }
        } else if (webView.canGoForward()) {
            inReader = false;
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
        // A tab is in front only when TabControl's current tab is this very object.
        return controller.getTabControl().getCurrentTab() == this;
    }

    public boolean isPrivateBrowsingEnabled() {
        return privateBrowsing;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebView getTopWindow() {
        // While a sub-window is set, it is the window on top.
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

    void setSubViewContainer(View subViewContainer) {
        this.subViewContainer = subViewContainer;
    }

    View getSubViewContainer() {
        return subViewContainer;
    }

    ErrorConsoleView getErrorConsole(boolean create) {
        // Created on the first request with create true; with create false this returns null until
        // then.
        if (create && errorConsole == null) {
            errorConsole = new ErrorConsoleView(controller.getActivity());
        }
        return errorConsole;
    }

    void destroy() {
        webView.destroy();
    }
}
