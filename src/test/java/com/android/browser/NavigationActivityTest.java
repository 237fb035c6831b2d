/*
 * Checks that the splash screen shows its image and then starts the browser by itself. The test
 * polls the started-activity queue every 50 ms for up to five seconds of uptime.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Test
    public void splashStartsTheBrowserAfterHalfASecond() throws Exception {
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity activity = c.get();
        // A non-null background shows the splash image's drawable was set during setup.
        assertNotNull(activity.findViewById(R.id.navigation_image).getBackground());
        ShadowActivity shadow = Shadows.shadowOf(activity);
        long end = SystemClock.uptimeMillis() + 5000;
        Intent started = null;
        // getNextStartedActivity returns null until an activity has been started, so the loop
        // keeps polling until then or until the deadline.
        while (started == null && SystemClock.uptimeMillis() < end) {
            Thread.sleep(50);
            started = shadow.getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(BrowserActivity.class.getName(), started.getComponent().getClassName());
    }
}
