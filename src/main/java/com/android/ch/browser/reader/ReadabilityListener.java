/*
 * Callbacks that a reader-mode page script reaches through ScriptBridge: the outcome, article
 * detection and the extracted HTML.
 */
package com.android.ch.browser.reader;

public interface ReadabilityListener {

	public void OnReadabilitySucceed();

	public void OnReadabilityFail();

	public void OnContentFail();

	public void onArticleDetected(boolean b);

	public void onHtmlContent(String content);
}
