/*
 * Checks the feedback mail screen against a local SMTP server that writes each received message
 * into a temporary folder. serve starts the server on its own thread and points the mail.smtp host
 * and port system properties at it. send fills in the contact and content fields, taps send and
 * polls until a toast appears; mail reads back the n-th saved message. The tests rely on the
 * server naming its files mail-1.eml, mail-2.eml and so on, in arrival order.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import mailserver.SmtpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FeedbackMailTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private SmtpServer server;

    @Before
    public void serve() throws Exception {
        // Port 0 picks a free port, which is read back with getPort for the system property.
        server = new SmtpServer(0, folder.getRoot(), "sender@mail.example", "YOUR_SMTP_PASSWORD");
        // The server loop runs on its own thread so the test thread can drive the activity at the
        // same time.
        new Thread(server).start();
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", Integer.toString(server.getPort()));
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    private MailToolActivity send(String contact, String content) throws Exception {
        MailToolActivity screen = Robolectric.buildActivity(MailToolActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.contact)).setText(contact);
        ((EditText) screen.findViewById(R.id.content)).setText(content);
        // Clears earlier toasts so the wait below stops only on a toast raised by this send.
        ShadowToast.reset();
        screen.findViewById(R.id.send).performClick();
        long end = System.currentTimeMillis() + 10000;
        // A toast appears on success or on failure, so the loop ends either way, or after ten
        // seconds.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    private String mail(int n) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), "mail-" + n + ".eml").toPath()), "UTF-8");
    }

    @Test
    public void feedbackArrivesWithItsContactAndContent() throws Exception {
        // A successful send finishes the screen, and the contact becomes the mail's subject.
        assertTrue(send("13800000000", "The home page is great").isFinishing());
        assertTrue(send("me@mail.example", "Please add a night mode").isFinishing());
        assertTrue(mail(1).contains("Subject: 13800000000") && mail(1).contains("The home page is great"));
        assertTrue(mail(2).contains("Subject: me@mail.example") && mail(2).contains("Please add a night mode"));
    }

    @Test
    public void cancelLeavesWithoutSending() {
        MailToolActivity screen = Robolectric.buildActivity(MailToolActivity.class).setup().get();
        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        // An empty folder shows that no message reached the server.
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void aFailureIsShownAndTheScreenStays() throws Exception {
        // Closing the server first makes the send fail.
        server.close();
        MailToolActivity screen = send("x", "y");
        assertFalse(screen.isFinishing());
        // mail_failed is a format string. Formatting it with an empty argument yields its fixed
        // prefix, which the toast text must start with.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.mail_failed, "")));
        assertTrue(screen.findViewById(R.id.send).isEnabled());
    }
}
