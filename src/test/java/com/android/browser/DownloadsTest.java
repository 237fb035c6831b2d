/*
 * Exercises page downloads from start to finish against a local HTTP server, with Robolectric
 * driving the activities. serve starts the server and the browser before each test. pageDownload
 * hands a URL to the current tab's download listener, and waitFor polls the download manager until
 * task "1" reaches a given status, idling the main looper between checks. The failures counter is
 * shared between the tests and the server handler: each positive count turns one request into a
 * 500 reply, so a test can force a failed task and then a successful retry.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.download.core.DownloadTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Served on every successful request. Its length is passed both as the announced content
     * length in pageDownload and as the response length, so the saved file must match it byte for
     * byte.
     */
    private static final byte[] BODY = "downloaded text".getBytes();
    private HttpServer server;
    /**
     * Number of upcoming requests to reject. The handler decrements it once per rejected request,
     * so a value of 1 makes only the first attempt fail.
     */
    private int failures;
    private String base;
    private BrowserActivity browser;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port read back
        // afterwards, so tests never depend on a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (failures > 0) {
                failures--;
                // A length of -1 means no response body, so the 500 reply is headers only.
                exchange.sendResponseHeaders(500, -1);
            } else {
                exchange.sendResponseHeaders(200, BODY.length);
                exchange.getResponseBody().write(BODY);
            }
            // Closing the exchange ends the response, whichever branch ran.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // setup runs the activity through create, start and resume, so the current tab and its
        // WebView exist before pageDownload reads them.
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void pageDownload(String name) {
        // Calls the listener the browser registered on the current tab's WebView. The user agent
        // and content disposition are left empty, and the mime type is text/plain with the body's
        // length.
        shadowOf(browser.getController().getCurrentTab().getWebView()).getDownloadListener()
                .onDownloadStart(base + name, "", "", "text/plain", BODY.length);
    }

    private DownloadTask waitFor(String id, int status) throws Exception {
        // Ten-second deadline. The loop exits early once the task exists and has the wanted
        // status; otherwise the assertion below reports the last status seen.
        long end = System.currentTimeMillis() + 10000;
        DownloadTask task = Browser.downloadManager.findTask(id);
        while ((task == null || task.getStatus() != status) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Robolectric runs main-looper messages only when idled, so any status change queued
            // there needs this call to take effect.
            ShadowLooper.idleMainLooper();
            task = Browser.downloadManager.findTask(id);
        }
        // One last idle runs any main-thread work queued by the final status change before the
        // caller asserts on it.
        ShadowLooper.idleMainLooper();
        assertEquals(status, task.getStatus());
        return task;
    }

    @Test
    public void pageDownloadRunsAndOpensFromTheList() throws Exception {
        pageDownload("notes.txt");
        // The first task gets id "1". The file check below shows that status 16 is what the task
        // holds once the body has been saved.
        DownloadTask task = waitFor("1", 16);
        assertTrue(Files.readString(new File(task.getSavePath()).toPath()).equals("downloaded text"));
        NotificationManager nm = (NotificationManager) browser.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 1 is expected after the download.
        assertNotNull(shadowOf(nm).getNotification(1));

        ShowDownloadActivity screen = Robolectric.buildActivity(ShowDownloadActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.showdownloadlist);
        // Builds the first row straight from the adapter, so the test does not depend on the list
        // being laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(screen.getString(R.string.download_install), ((TextView) row.findViewById(R.id.item_speed)).getText().toString());
        // Tapping a saved row is expected to start an intent for the file with the download's mime
        // type and save path.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("text/plain", open.getType());
        assertEquals(task.getSavePath(), open.getData().getPath());
    }

    @Test
    public void onMobileDataThePageDownloadAsksFirst() throws Exception {
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // With Wi-Fi off, the download asks first instead of starting. The negative button must
        // leave the task list empty.
        pageDownload("a.txt");
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(Browser.downloadManager.getTaskList().isEmpty());
        // Asking again and accepting starts the download and stores a downloadindata flag in the
        // browserHint preferences.
        pageDownload("a.txt");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("1", 16);
        assertTrue(browser.getSharedPreferences("browserHint", 0).getBoolean("downloadindata", false));
    }

    @Test
    public void failedTaskResumesOnTapAndRemovalAsksFirst() throws Exception {
        // Only the first request fails, so the task stops at status 32 and the later retry gets
        // the 200 reply.
        failures = 1;
        pageDownload("b.txt");
        DownloadTask task = waitFor("1", 32);
        ShowDownloadActivity screen = Robolectric.buildActivity(ShowDownloadActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.showdownloadlist);
        View row = list.getAdapter().getView(0, null, list);
        // Tapping the row of a task at status 32 resumes it, and the task then reaches 16.
        list.performItemClick(row, 0, 0);
        waitFor("1", 16);

        // The item_delecte view asks first. Accepting must remove the task and its saved file, and
        // show no_task once the list is empty.
        row.findViewById(R.id.item_delecte).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any main-looper work queued by the confirmation before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(Browser.downloadManager.getTaskList().isEmpty());
        assertFalse(new File(task.getSavePath()).exists());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_task).getVisibility());
    }
}
