/*
 * Follows the reader flow from the article check to the rewritten page, calling the JavaScript
 * bridge's methods directly in place of page scripts. open loads a story URL, reports it finished,
 * and fetches the chReader interface and the reader button, which is the TextView in the URL bar
 * whose text equals the reader string. Each bridge call is followed by a main-looper idle before
 * its effect is checked: button visibility, the next script load or a toast.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ch.browser.reader.ScriptBridge;
import com.android.ch.browser.reader.ScriptManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    private BrowserActivity browser;
    private ShadowWebView page;
    private ScriptBridge bridge;
    private View readerButton;

    @Before
    public void open() {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        BrowserActivityController controller = browser.getController();
        controller.loadUrl("http://news.example/story");
        // Reporting the page finished leads to the article-check script load that the first test
        // checks.
        controller.getCurrentTab().onPageFinish("http://news.example/story", "Story");
        page = shadowOf(controller.getCurrentTab().getWebView());
        bridge = (ScriptBridge) page.getJavascriptInterface("chReader");
        ViewGroup urlBar = ((BaseUi) controller.getUi()).getTitleBar().getUrlBar();
        for (int i = 0; i < urlBar.getChildCount(); i++) {
            View child = urlBar.getChildAt(i);
            // Matched by its visible text. If no child matches, readerButton stays null.
            if (child instanceof TextView && browser.getString(R.string.reader).equals(((TextView) child).getText().toString())) {
                readerButton = child;
            }
        }
    }

    @Test
    public void anArticleOpensInTheReaderView() {
        // Scripts load in order: the article check, then the read script on the button tap, then
        // the body script after readability succeeds.
        assertEquals(ScriptManager.getInstance().getScriptUrl(Tab.SCRIPT_ARTICLE_CHECK), page.getLastLoadedUrl());
        bridge.isArticle(true);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, readerButton.getVisibility());
        readerButton.performClick();
        assertEquals(ScriptManager.getInstance().getScriptUrl(Tab.SCRIPT_READ), page.getLastLoadedUrl());
        bridge.OnReadabilitySucceed();
        ShadowLooper.idleMainLooper();
        assertEquals(ScriptManager.getInstance().getScriptUrl(Tab.SCRIPT_BODY), page.getLastLoadedUrl());
        bridge.htmlContent("<h1>Story</h1><p>The whole story.</p>");
        ShadowLooper.idleMainLooper();
        // The result is loaded as data with a base URL. It must contain the bridge's head and the
        // extracted body.
        String shown = page.getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains(bridge.getHead()) && shown.contains("<p>The whole story.</p>"));
        assertTrue(bridge.getHead().startsWith("<head><meta"));
    }

    @Test
    public void aPageThatIsNoArticleShowsNoReader() {
        bridge.isArticle(false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, readerButton.getVisibility());
    }

    @Test
    public void aFailedReadLeavesThePageAndSaysSo() {
        bridge.OnReadabilityFail();
        ShadowLooper.idleMainLooper();
        assertEquals(browser.getString(R.string.reader_no_article), ShadowToast.getTextOfLatestToast());
        bridge.OnContentFail();
        ShadowLooper.idleMainLooper();
        assertEquals(browser.getString(R.string.reader_no_content), ShadowToast.getTextOfLatestToast());
        // Neither failure loads replacement content into the WebView.
        assertNull(page.getLastLoadDataWithBaseURL());
    }
}
