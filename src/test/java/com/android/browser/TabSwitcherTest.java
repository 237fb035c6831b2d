/*
 * Tests the phone tab switcher: opening, picking, swiping away and closing tabs, and the tab
 * limit. showTabs taps the tabs button and returns the NavTabScroller. openTabs loads a page in
 * the first tab, then adds tabs through the switcher's new-tab button, each with its own URL.
 * tabCount reads the counter on the bar, and watchGap hooks the swipe animation so the test can
 * read the scroller's gap when the gap animation ends.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class TabSwitcherTest {
    private BrowserActivity browser;
    private BrowserActivityController controller;
    private TabControl tabs;
    private PhoneUi ui;

    @Before
    public void open() {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        controller = browser.getController();
        tabs = controller.getTabControl();
        ui = (PhoneUi) controller.getUi();
    }

    private NavTabScroller showTabs() {
        browser.findViewById(R.id.tabs).performClick();
        // The looper is idled so the switcher is shown before the scroller is looked up.
        ShadowLooper.idleMainLooper();
        return (NavTabScroller) browser.findViewById(R.id.scroller);
    }

    /** Opens tabs from the switcher's new-tab button until there are count, each with a page. */
    private void openTabs(int count) {
        controller.loadUrl("http://one.example/");
        for (int i = 2; i <= count; i++) {
            showTabs();
            browser.findViewById(R.id.newtab).performClick();
            controller.loadUrl("http://" + i + ".example/");
        }
    }

    /** Notes the scroller's gap when the dismissal's gap animation ends. */
    private static void watchGap(Animator animator, NavTabScroller scroller, int[] gap) {
        // Recurses through nested sets and adds a listener only to ObjectAnimators whose property
        // is gap. Any child that is not a set is cast to ObjectAnimator.
        if (animator instanceof AnimatorSet) {
            for (Animator child : ((AnimatorSet) animator).getChildAnimations()) watchGap(child, scroller, gap);
        } else if ("gap".equals(((ObjectAnimator) animator).getPropertyName())) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator gapAnimation) {
                    // Stored through the array because the anonymous listener cannot assign a
                    // local variable.
                    gap[0] = scroller.getGap();
                }
            });
        }
    }

    private String tabCount() {
        return ((TextView) browser.findViewById(R.id.tabcount)).getText().toString();
    }

    @Test
    public void pickSwipeAwayAndOpenTabs() {
        openTabs(3);
        assertEquals("3", tabCount());
        // The last opened tab, at index 2, is current.
        assertSame(tabs.getTab(2), controller.getCurrentTab());
        NavTabScroller scroller = showTabs();
        // Counts the tab views inside the scroller's first child container.
        assertEquals(3, scroller.getChildAt(0) == null ? 0 : ((android.view.ViewGroup) scroller.getChildAt(0)).getChildCount());
        scroller.getTabAt(0).performClick();
        assertSame(tabs.getTab(0), controller.getCurrentTab());
        assertFalse(ui.isShowingTabs());

        scroller = showTabs();
        // Dismissal sets up swipeAnimation, which is hooked before the looper runs it.
        scroller.dismissView(scroller.getTabAt(1));
        int[] gap = new int[1];
        watchGap(scroller.swipeAnimation, scroller, gap);
        // Three seconds of looper time lets the dismissal's animation and the tab removal finish.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // The gap must be nonzero when its animation ends.
        assertNotEquals(0, gap[0]);
        assertEquals("2", tabCount());
        // Removing index 1 shifts the third tab down to index 1, while the current tab stays at
        // index 0.
        assertEquals("http://3.example/", tabs.getTab(1).getUrl());
        assertSame(tabs.getTab(0), controller.getCurrentTab());
    }

    @Test
    public void closingTheCurrentTabMakesTheOneBeforeItCurrent() {
        openTabs(3);
        NavTabScroller scroller = showTabs();
        Tab second = tabs.getTab(1);
        // Removing the current tab, which is the last one, makes the tab before it current.
        scroller.selectionListener.onRemove(2);
        assertSame(second, controller.getCurrentTab());
        scroller.selectionListener.onRemove(0);
        // After both remaining tabs are removed, one tab with an empty URL is left and the
        // switcher is closed.
        scroller.selectionListener.onRemove(0);
        assertEquals(1, tabs.getTabCount());
        assertEquals("", controller.getCurrentTab().getUrl());
        assertFalse(ui.isShowingTabs());
    }

    @Test
    public void noMoreTabsThanTheMaximum() {
        // Fills the browser up to MAX_TABS. One more new-tab tap leaves the count unchanged and
        // shows max_tabs_warning.
        openTabs(TabControl.MAX_TABS);
        showTabs();
        browser.findViewById(R.id.newtab).performClick();
        assertEquals(TabControl.MAX_TABS, tabs.getTabCount());
        assertEquals(browser.getString(R.string.max_tabs_warning), ShadowToast.getTextOfLatestToast());
    }
}
