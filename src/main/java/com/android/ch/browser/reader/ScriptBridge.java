/*
 * Object a WebView exposes to page JavaScript. Its @JavascriptInterface methods forward script
 * events to a ReadabilityListener when one is set. injectScript runs a script held by
 * ScriptManager in the page.
 */
package com.android.ch.browser.reader;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class ScriptBridge {
	private ReadabilityListener listener;

	public ScriptBridge(ReadabilityListener l) {
		super();
		this.listener = l;
	}

	@JavascriptInterface
	public void htmlContent(String str) {
		// Null content is dropped, and so is every event while no listener is set.
		if (str != null && listener != null) {
			this.listener.onHtmlContent(str);
			Log.d("ReadMode", "HTML content is: " + str);
		}
	}

	@JavascriptInterface
	public void isArticle(boolean b) {
		Log.d("ReadMode", "isArticle is: " + b);
		if (listener != null) {
			Log.d("ReadMode", "isArticle listener");
			this.listener.onArticleDetected(b);
		}
	}

	@JavascriptInterface
	public void OnReadabilitySucceed() {
		if (listener != null) {
			listener.OnReadabilitySucceed();
		}
	}

	@JavascriptInterface
	public void OnReadabilityFail() {
		if (listener != null) {
			listener.OnReadabilityFail();
		}
	}

	@JavascriptInterface
	public void OnContentFail() {
		if (listener != null) {
			listener.OnContentFail();
		}
	}

	@JavascriptInterface
	public String getHead() {
		// Needs ScriptManager.createInstance2 to have run first; otherwise getInstance throws
		// IllegalStateException.
		return ScriptManager.getInstance().getHead();
	}

	public static void injectScript(WebView webView, int which) {
		// which is a ScriptManager key from 1 to 7, and loading the javascript: URL runs that
		// script in the current page.
		webView.loadUrl(ScriptManager.getInstance().getScriptUrl(which));
	}
}
