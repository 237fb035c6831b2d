/*
 * Drives the bottom bar's settings panel as a user would and checks what each item changes in the
 * browser. panel taps the settings button, takes the intent the browser started for a result and
 * builds a BottomBarSetPagers from it, so each call gives a fresh panel that reflects the
 * browser's current state. click taps an item on one of the panel's two pages. Results are read
 * from the controller's settings preferences, from the current tab and from the intents the
 * browser starts.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuPanelTest {
    private BrowserActivity browser;
    private BrowserActivityController controller;
    private SharedPreferences prefs;

    @Before
    public void open() {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        controller = browser.getController();
        // The same preferences the panel writes into, so assertions see its edits directly.
        prefs = controller.getSettings().getPreferences();
    }

    /** Opens the panel from the bottom bar's settings button, as the user does. */
    private BottomBarSetPagers panel() {
        browser.findViewById(R.id.seticon).performClick();
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        // A new panel is built per call. The tests call panel() again after each change so that
        // item states are read afresh.
        return Robolectric.buildActivity(BottomBarSetPagers.class, intent).setup().get();
    }

    /** Taps an item of the panel's pages (the second page's where both have it). */
    private void click(BottomBarSetPagers panel, int id) {
        // Falls back to the first page only when the second page has no view with that id.
        View item = panel.pageViews.get(1).findViewById(id);
        (item != null ? item : panel.pageViews.get(0).findViewById(id)).performClick();
    }

    @Test
    public void pageItemsFollowWhetherAPageShows() {
        BottomBarSetPagers onHome = panel();
        // On the home page with no page loaded, collection and findre are disabled.
        assertFalse(onHome.pageViews.get(0).findViewById(R.id.collection).isEnabled());
        assertFalse(onHome.pageViews.get(1).findViewById(R.id.findre).isEnabled());
        controller.loadUrl("http://example.com/");
        BottomBarSetPagers onPage = panel();
        assertTrue(onPage.pageViews.get(0).findViewById(R.id.saveweb).isEnabled());
        // refreshre sets the current tab loading, and stopre on a new panel stops it.
        click(onPage, R.id.refreshre);
        assertTrue(controller.getCurrentTab().isLoading());
        click(panel(), R.id.stopre);
        assertFalse(controller.getCurrentTab().isLoading());
        click(panel(), R.id.sharere);
        Intent share = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser's inner intent carries the current page URL as its EXTRA_TEXT.
        assertEquals("http://example.com/", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        click(panel(), R.id.exitre);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void fullScreenToggleIsKeptAndApplied() {
        click(panel(), R.id.fullscreen);
        assertTrue(prefs.getBoolean("fullscreen", false));
        // The check reads the visibility of the bottom bar's parent, not of the bar itself.
        assertEquals(View.GONE, ((View) browser.findViewById(R.id.bottombar).getParent()).getVisibility());
        assertEquals(browser.getString(R.string.open_fullscreen), ShadowToast.getTextOfLatestToast());
        click(panel(), R.id.fullscreen);
        // The default is true here, so the assertion passes only if the key is stored as false.
        assertFalse(prefs.getBoolean("fullscreen", true));
        assertEquals(View.VISIBLE, ((View) browser.findViewById(R.id.bottombar).getParent()).getVisibility());
    }

    @Test
    public void speedSaveWritesItsThreeValuesAndNoImageStopsImages() {
        click(panel(), R.id.speedsave);
        // Turning speedsave on sets preload_when and link_prefetch_when to ALWAYS and load_images
        // to false.
        assertEquals("ALWAYS", prefs.getString("preload_when", ""));
        assertEquals("ALWAYS", prefs.getString("link_prefetch_when", ""));
        assertFalse(prefs.getBoolean("load_images", true));
        BottomBarSetPagers again = panel();
        // iv13 on the second page is visible while speedsave is on.
        assertEquals(View.VISIBLE, again.pageViews.get(1).findViewById(R.id.iv13).getVisibility());
        click(again, R.id.speedsave);
        // Turning speedsave off restores WIFI_ONLY and image loading.
        assertEquals("WIFI_ONLY", prefs.getString("preload_when", ""));
        assertTrue(prefs.getBoolean("load_images", false));
        click(panel(), R.id.nocapture);
        // nocapture must reach the live WebView's settings, not only the preferences.
        assertFalse(controller.getCurrentTab().getWebView().getSettings().getLoadsImagesAutomatically());
    }

    @Test
    public void homeReturnsItsStateAndMemberAndDownloadsOpenTheirScreens() {
        BottomBarSetPagers panel = panel();
        panel.findViewById(R.id.homepageicon).performClick();
        // The home icon sets a result intent with homepageState true.
        assertTrue(shadowOf(panel).getResultIntent().getBooleanExtra("homepageState", false));
        click(panel(), R.id.huiyuan);
        assertEquals(LoadActivity.class.getName(), shadowOf(browser.getApplication()).getNextStartedActivity().getComponent().getClassName());
        click(panel(), R.id.downloadre);
        assertEquals(ShowDownloadActivity.class.getName(), shadowOf(browser.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
