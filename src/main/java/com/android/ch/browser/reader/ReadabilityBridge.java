/*
 * Exposes callbacks that page JavaScript can call once the bridge is registered on a WebView,
 * forwarding each event to a ReadabilityListener and skipping it when the listener is null. The
 * static injectScript loads a script from the ScriptLoader singleton as a javascript: URL, and
 * getHead returns its head snippet, so ScriptLoader.createInstance must have run first.
 */
package com.android.ch.browser.reader;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * java与js交互的代理方法。
 */

public final class ReadabilityBridge {
	/**
	 * 监听js与app交互的事件
	 */
	private ReadabilityListener listener;

	/**
	 * 构造方法
	 */
	public ReadabilityBridge(ReadabilityListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public final void htmlContent(String content) {
		// HTML content is passed on only when both the content and the listener are non-null.
		if (content != null && listener != null) {
			listener.onHtmlContent(content);
			Log.d("CHWill", "HTML content is: " + content);
		}
	}

	@JavascriptInterface
	public final void isArticle(boolean is) {
		Log.d("CHWill", "isArticle is: " + is);
		if (listener != null) {
			Log.d("CHWill", "isArticle listener");
			listener.onArticleDetected(is);
		}
	}
	@JavascriptInterface
	public final void OnReadabilitySucceed(){
		if (listener != null )
			listener.OnReadabilitySucceed();
	}
	
	@JavascriptInterface
	public final void OnReadabilityFail(){
		if (listener != null )
			listener.OnReadabilityFail();
	}
	
	@JavascriptInterface
	public final void OnContentFail(){
		if (listener != null )
			listener.OnContentFail();
	}
	@JavascriptInterface
	public final String getHead() {
		return ScriptLoader.getInstance().getHead();
	}

	public static void injectScript(WebView view, int index) {
		view.loadUrl(ScriptLoader.getInstance().getScript(index));
	}
}
