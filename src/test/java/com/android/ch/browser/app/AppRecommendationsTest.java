/*
 * Tests the app and game recommendation screen against a local promotion server that serves stub
 * responses from stubs/promotion. serve starts the server on a free port and points the
 * userhome.base.url system property at its servlet path. open builds a TJActivity and waits until
 * either the first app view exists or a toast appears, and name reads an entry's label. APPBank
 * keeps the last loaded list, so a later screen still shows entries after the server stops.
 */
package com.android.ch.browser.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.browser.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import promotion.PromotionServer;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendationsTest {
    private PromotionServer server;

    private void serve() throws Exception {
        server = new PromotionServer(0, new File("stubs/promotion"));
        // The property is set before any TJActivity is built, so its requests reach this server.
        System.setProperty("userhome.base.url", "http://127.0.0.1:" + server.getPort() + "/UserHomeServer/servlet/");
    }

    @Before
    public void start() throws Exception {
        serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String name(TJActivity screen, int id) {
        APPView view = screen.findViewById(id);
        // The label is the second child of an APPView, and a missing view gives null.
        return view == null ? null : ((TextView) view.getChildAt(1)).getText().toString();
    }

    private TJActivity open() throws Exception {
        ShadowToast.reset();
        TJActivity screen = Robolectric.buildActivity(TJActivity.class).setup().get();
        // Stops on either outcome: a filled grid or an error toast.
        waitFor(() -> screen.findViewById(R.id.appview_00) != null || ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void appsAndGamesComeFromTheServerAndOpenInTheBrowser() throws Exception {
        TJActivity screen = open();
        assertEquals("Weather", name(screen, R.id.appview_00));
        assertEquals("Maps", name(screen, R.id.appview_02));
        // With the stub data, appview_00 and appview_02 hold apps and appview_15 holds a game.
        assertEquals("Racing", name(screen, R.id.appview_15));
        screen.findViewById(R.id.appview_10).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Tapping an entry opens its URL in the activity named by that class.
        assertEquals("http://chess.example/", open.getDataString());
        assertEquals("com.android.ch.browser.BrowserActivity", open.getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheCacheOrAnErrorShows() throws Exception {
        server.stop();
        TJActivity screen = open();
        // With no server and no stored list, the grid stays empty and error_net is shown.
        assertNull(screen.findViewById(R.id.appview_00));
        assertEquals(screen.getString(R.string.error_net), ShadowToast.getTextOfLatestToast());
        serve();
        open();
        // A successful load stores the list in APPBank, and the last open uses it after the server
        // stops again.
        assertNotNull(APPBank.getInstance().getAPPList());
        server.stop();
        assertEquals("Weather", name(open(), R.id.appview_00));
    }

    @Test
    public void atMostThreeAppsAndSixGamesShow() {
        // The activity is only built, not set up, so no server request runs; LoadUI gets the list
        // directly.
        TJActivity screen = Robolectric.buildActivity(TJActivity.class).get();
        APPList list = new APPList();
        list.apps = new ArrayList<APP>();
        list.games = new ArrayList<APP>();
        for (int i = 0; i < 8; i++) {
            APP app = new APP();
            app.name = "n" + i;
            list.apps.add(app);
            list.games.add(app);
        }
        screen.LoadUI(list);
        // Each list has eight entries, yet appview_02 shows n2 and appview_15 shows n5, so only
        // the first three apps and six games are placed.
        assertEquals("n2", name(screen, R.id.appview_02));
        assertEquals("n5", name(screen, R.id.appview_15));
    }
}
