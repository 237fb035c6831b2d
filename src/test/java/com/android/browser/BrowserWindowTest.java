/*
 * Robolectric tests of the main browser window: its starting state, address entry and navigation
 * buttons, search, the site grid, long-press hints, timed messages, and full-screen video and
 * popup windows. Each test builds a new BrowserActivity, drives its controller and views directly,
 * and reads outcomes from the shadow WebView's last loaded url, toasts, dialogs and broadcasts.
 * loaded and home are shortcuts into the current tab's WebView and home view.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserWindowTest {
    private BrowserActivity activity;
    private BrowserActivityController controller;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        controller = activity.getController();
    }

    private String loaded() {
        return shadowOf(controller.getCurrentTab().getWebView()).getLastLoadedUrl();
    }

    /**
     * The home view inside the current tab, which is visible while no page is shown.
     */
    private View home() {
        return controller.getCurrentTab().getViewContainer().findViewById(R.id.ch_wrapper);
    }

    @Test
    public void windowOpensOneTabOnTheHomeView() {
        // A new window has a single tab with the home view showing, the tab counter at 1 and the
        // first site tile labelled.
        assertEquals(1, controller.getTabControl().getTabCount());
        assertEquals(View.VISIBLE, home().getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tabcount)).getText().toString());
        assertEquals("Baidu", ((TextView) activity.findViewById(R.id.baidu1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void typedAddressLoadsThenBackAndForward() {
        EditText input = ((BaseUi) controller.getUi()).getTitleBar().getUrlBar().getUrlInput();
        input.setText("example.com");
        // Sending the GO action submits the text; a bare host gains an http scheme and a trailing
        // slash.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://example.com/", loaded());
        assertEquals(View.GONE, home().getVisibility());
        assertTrue(controller.getCurrentTab().isLoading());
        // Finishing the load by hand sets the tab's title and clears its loading state.
        controller.getCurrentTab().onPageFinish("http://example.com/", "Example");
        assertEquals("Example", controller.getCurrentTab().getTitle());
        assertFalse(controller.getCurrentTab().isLoading());
        // Back from the only page returns to the home view, and forward then restores the page's
        // url.
        activity.findViewById(R.id.backbottom).performClick();
        assertEquals(View.VISIBLE, home().getVisibility());
        activity.findViewById(R.id.forward).performClick();
        assertEquals("http://example.com/", controller.getCurrentTab().getUrl());
        // The first home press leaves the page, so the url becomes empty; a second press switches
        // the pager to item 1.
        activity.findViewById(R.id.homepageicon).performClick();
        assertEquals("", controller.getCurrentTab().getUrl());
        activity.findViewById(R.id.homepageicon).performClick();
        assertEquals(1, BaseUi.viewPager.getCurrentItem());
    }

    @Test
    public void stopShowsToastAndEndsLoading() {
        // An https url makes the tab report the secure state before any page has finished.
        controller.loadUrl("https://example.com/");
        assertEquals(Tab.SecurityState.SECURITY_STATE_SECURE, controller.getCurrentTab().getSecurityState());
        controller.getCurrentTab().stopLoading();
        assertFalse(controller.getCurrentTab().isLoading());
        assertEquals(activity.getString(R.string.stopping), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void siteClickLoadsItsUrl() {
        // Site tile 3 loads its fixed url.
        activity.findViewById(R.id.baidu3).performClick();
        assertEquals("http://m.taobao.com/", loaded());
        // Any broadcast carrying the url-monitor action must be limited to that package; if no
        // such broadcast was sent, the loop checks nothing.
        for (android.content.Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("com.changhong.infosec.safebox.urlmonitor.ThirdPartyBrowserService".equals(sent.getAction())) {
                assertEquals("com.changhong.infosec.safebox", sent.getPackage());
            }
        }
    }

    @Test
    public void searchUsesTheChosenEngineAndKeepsIt() {
        // Opens the engine popup and picks search_bt_pop2. The query is form-encoded, turning the
        // space into + and & into %26, and the choice is saved as 1 under pop in the chbrowser
        // preferences.
        activity.findViewById(R.id.seach_rl).performClick();
        BaseUi ui = (BaseUi) controller.getUi();
        ui.mPopupWindow.getContentView().findViewById(R.id.search_bt_pop2).performClick();
        ((EditText) activity.findViewById(R.id.etSearch)).setText("a b&c");
        activity.findViewById(R.id.search).performClick();
        assertEquals("http://m.so.com/s?q=a+b%26c", loaded());
        assertEquals(1, activity.getSharedPreferences("chbrowser", 0).getInt("pop", 0));
    }

    @Test
    public void gridSiteLoadsAndTabCountFollowsTabs() {
        BaseUi ui = (BaseUi) controller.getUi();
        // Grid position 1 loads that site's url, and creating another tab updates the counter to
        // 2.
        ui.dragGrid.performItemClick(null, 1, 1);
        assertEquals("http://sina.cn/", loaded());
        controller.getTabControl().createNewTab(false);
        assertEquals("2", ((TextView) activity.findViewById(R.id.tabcount)).getText().toString());
    }

    @Test
    public void longPressShowsTheButtonsName() {
        // A long press on a toolbar button shows the button's label as a toast.
        activity.findViewById(R.id.tabs).performLongClick();
        assertEquals(activity.getString(R.string.tabs), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.seticon).performLongClick();
        assertEquals(activity.getString(R.string.set_option), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timedMessagesShowTheNoticeAddTheShortcutAndHideTheBar() {
        controller.loadUrl("http://example.com/");
        // Advancing the looper by seven seconds runs the delayed messages: the first-run notice
        // dialog, a shortcut-install broadcast and hiding the bottom bar.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.first_run_notice),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        boolean shortcut = false;
        for (android.content.Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction());
        }
        assertTrue(shortcut);
        assertFalse(((BaseUi) controller.getUi()).bottomBar.isShowing());
    }

    @Test
    public void gridReorderIsSavedOnBack() {
        BaseUi ui = (BaseUi) controller.getUi();
        // Moving tile 0 to position 2 and then pressing back saves the new order, so the site
        // store lists the moved tile at index 2.
        ui.mDragAdapter.move(0, 2);
        ui.handleBack();
        assertEquals("Baidu", SiteStore.getInstance(Browser.getInstance().getSiteDatabase(), activity).getTopSites().get(2).title);
        ShadowLooper.idleMainLooper();
    }
    @Test
    public void pageVideoGoesFullScreenUntilBackAndPopupOpensOverThePage() {
        controller.loadUrl("http://example.com/");
        WebView page = controller.getCurrentTab().getWebView();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        final boolean[] hidden = new boolean[1];
        View video = new View(activity);
        // Handing a custom view to the chrome client, as a page video would, places it in a
        // FullscreenContainer.
        chrome.onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertTrue(controller.getUi().isCustomViewShowing());
        assertTrue(video.getParent() instanceof FullscreenContainer);
        // Back is consumed to leave full screen: the hidden callback fires and the page's url is
        // kept.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(controller.getUi().isCustomViewShowing());
        assertTrue(hidden[0]);
        assertEquals("http://example.com/", controller.getCurrentTab().getUrl());
        // The client must also supply a video poster and a loading view.
        assertTrue(chrome.getDefaultVideoPoster() != null && chrome.getVideoLoadingProgressView() != null);

        // A popup request is answered by setting a BrowserWebView on the transport carried in the
        // message; that view becomes the tab's top window inside an attached sub window container.
        WebView.WebViewTransport transport = page.new WebViewTransport();
        Message message = new Handler(Looper.getMainLooper()).obtainMessage(0, transport);
        assertTrue(chrome.onCreateWindow(page, false, true, message));
        WebView popup = transport.getWebView();
        assertTrue(popup instanceof BrowserWebView);
        View window = controller.getCurrentTab().getSubViewContainer();
        assertTrue(window.getParent() != null);
        assertEquals(popup, controller.getCurrentTab().getTopWindow());
        // Closing the sub window detaches its container and makes the page the top window again.
        window.findViewById(R.id.subwindow_close).performClick();
        assertEquals(null, window.getParent());
        assertEquals(page, controller.getCurrentTab().getTopWindow());
    }
}
