/*
 * Tests the member score and rank shown for a signed-in user. signIn follows the user's path: it
 * opens the settings panel, taps the huiyuan item, builds the LoadActivity that tap starts, and
 * logs in. clickSites taps a home page site and returns home a given number of times, and score
 * reads the current BmobUser's score. The tests expect the counted clicks to show in the score
 * only after the same window is paused and resumed.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MemberTest {
    private ActivityController<BrowserActivity> window;
    private BrowserActivity browser;
    private BaseUi ui;

    @Before
    public void open() {
        // Keeps the controller so tests can pause and resume the very same activity.
        window = Robolectric.buildActivity(BrowserActivity.class).setup();
        browser = window.get();
        ui = (BaseUi) browser.getController().getUi();
    }

    private LoadActivity signIn(String name) {
        browser.getController().openSettings();
        // The settings panel is started for a result, so its intent comes from the
        // started-for-result queue.
        BottomBarSetPagers panel = Robolectric.buildActivity(BottomBarSetPagers.class,
                shadowOf(browser).getNextStartedActivityForResult().intent).setup().get();
        panel.pageViews.get(1).findViewById(R.id.huiyuan).performClick();
        // The member screen is started through the application, so its intent is read from the
        // application's shadow.
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class,
                shadowOf(browser.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) load.findViewById(R.id.username)).setText(name);
        ((EditText) load.findViewById(R.id.password)).setText("secret");
        load.findViewById(R.id.login).performClick();
        return load;
    }

    private void clickSites(int count) {
        for (int i = 1; i <= count; i++) {
            // Each round taps the site and then the home icon, so the next round starts from the
            // home page again.
            browser.findViewById(R.id.baidu1).performClick();
            browser.findViewById(R.id.homepageicon).performClick();
        }
    }

    private int score() {
        return BmobUser.getCurrentUser(browser, MyUser.class).getScore();
    }

    @Test
    public void homePageClicksRaiseTheSignedInMembersScore() {
        signIn("alice");
        assertTrue(browser.getSharedPreferences("loginstatus", Context.MODE_PRIVATE).getBoolean("login", false));
        // The first pause and resume happens before any click, so the score of 3 after the second
        // one comes from these three clicks alone.
        window.pause().resume();
        clickSites(3);
        window.pause().resume();
        assertEquals(3, score());
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // The member line joins name, score and rank. A score of 3 falls in the lowest band,
        // xinbin.
        assertEquals("alice: score 3, rank " + browser.getString(R.string.xinbin),
                ((TextView) load.findViewById(R.id.member)).getText().toString());
    }

    @Test
    public void clicksWaitWhileTheAppVersionIsNewAndAreKeptForLater() {
        signIn("bob");
        clickSites(2);
        // A versionhuiyuan of -1 makes the next resume hold the two clicks back, so the score
        // stays 0. The following resume applies them, and the score becomes 2.
        browser.getSharedPreferences("chbrowser", Context.MODE_PRIVATE).edit().putInt("versionhuiyuan", -1).commit();
        window.pause().resume();
        assertEquals(0, score());
        window.pause().resume();
        assertEquals(2, score());
    }

    @Test
    public void rankBandsFollowTheScore() {
        // Band edges: 49 is still xinbin and 50 starts liebin. 69999 is the last dayuanshuai score
        // and 70000 starts tongshuai.
        assertEquals(browser.getString(R.string.xinbin), ui.getRankName(49));
        assertEquals(browser.getString(R.string.liebin), ui.getRankName(50));
        assertEquals(browser.getString(R.string.zhongwei), ui.getRankName(500));
        assertEquals(browser.getString(R.string.dayuanshuai), ui.getRankName(69999));
        assertEquals(browser.getString(R.string.tongshuai), ui.getRankName(70000));
    }
}
