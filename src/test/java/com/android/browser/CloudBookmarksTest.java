/*
 * Robolectric tests of the bookmarks screen's cloud backup and sync: backing up, clearing the
 * local and cloud copies, syncing back, and refusing when there is no sign-in, no network or no
 * complete row. Each test opens a ComboViewActivity and its bookmarks fragment. signIn logs a user
 * in through LoadActivity, bookmark inserts rows, and tap and confirm press the screen's buttons
 * and return the toast that reports the outcome. lateResultsAreDropped calls the callback
 * listeners directly to check that results arriving too late or after a cancel change nothing.
 */
package com.android.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudBookmarksTest {
    private ComboViewActivity screen;
    private BrowserBookmarksPage page;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(ComboViewActivity.class).setup().get();
        page = (BrowserBookmarksPage) screen.getFragmentManager().findFragmentById(R.id.combo_content);
    }

    /**
     * Signs in with only a user name, through the login screen's button.
     */
    private void signIn() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        ((EditText) load.findViewById(R.id.username)).setText("carol");
        load.findViewById(R.id.login).performClick();
    }

    private void bookmark(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("parent", 1);
        screen.getContentResolver().insert(BookmarkUtils.getBookmarksUri(screen), values);
    }

    private int rows() {
        return ((ListView) screen.findViewById(R.id.list)).getCount();
    }

    /** Taps a cloud button and waits for the toast that ends it. */
    private String tap(int button) throws Exception {
        // Toasts are reset first so that only this press's toast counts; the loop polls every 10
        // ms for up to 3 seconds and returns null if no toast appears.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        long end = System.currentTimeMillis() + 3000;
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private String confirm(int button) throws Exception {
        screen.findViewById(button).performClick();
        // Reset after the click that opens the dialog and before the positive button, so only the
        // toast from the action itself is returned.
        ShadowToast.reset();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void backUpClearSyncBackAndClearTheCloud() throws Exception {
        signIn();
        bookmark("A", "http://a.example/");
        bookmark("B", "http://b.example/");
        bookmark("C", "http://c.example/");
        // Backup succeeds and its progress dialog is closed afterwards.
        assertEquals(screen.getString(R.string.backup_bookmark_success), tap(R.id.backup));
        assertFalse(BrowserBookmarksPage.sBackupDialog.isShowing());
        // Clearing local empties the list and syncing restores the three backed-up rows; after the
        // cloud is cleared, a sync reports that there is nothing to fetch.
        assertEquals(screen.getString(R.string.local_bookmarks_cleared), confirm(R.id.clear_local));
        assertEquals(0, rows());
        assertEquals(screen.getString(R.string.sync_bookmark_success), tap(R.id.sync));
        ShadowLooper.idleMainLooper();
        assertEquals(3, rows());
        assertEquals(screen.getString(R.string.cloud_bookmarks_cleared), confirm(R.id.clear_cloud));
        assertEquals(screen.getString(R.string.sync_bookmark_is_null), tap(R.id.sync));
    }

    @Test
    public void withoutAMemberOrANetworkNothingIsSent() throws Exception {
        bookmark("A", "http://a.example/");
        // Without a sign-in, both buttons ask the user to log in; with no active network, backup
        // reports a missing connection.
        assertEquals(screen.getString(R.string.net_need_login), tap(R.id.backup));
        assertEquals(screen.getString(R.string.net_need_login), tap(R.id.sync));
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(screen.getString(R.string.pleasecontected), tap(R.id.backup));
    }

    @Test
    public void onlyCompleteBookmarksAreBackedUp() throws Exception {
        signIn();
        // A row with a null title on its own gives nothing to back up; once a complete row is
        // added, the round trip brings back only that row.
        bookmark(null, "http://untitled.example/");
        assertEquals(screen.getString(R.string.backup_bookmark_is_null), tap(R.id.backup));
        bookmark("Kept", "http://kept.example/");
        tap(R.id.backup);
        confirm(R.id.clear_local);
        tap(R.id.sync);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows());
    }

    @Test
    public void lateResultsAreDropped() throws Exception {
        signIn();
        bookmark("A", "http://a.example/");
        BookmarkBackupThread slow = new BookmarkBackupThread(page, screen.getContentResolver());
        // Moving the start time back by 21 seconds makes the success count as late, so no toast
        // may appear.
        slow.startTime -= 21000;
        ShadowToast.reset();
        new BackupCallbackListener(slow).onSuccess("ok");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.sync).performClick();
        ((AlertDialog) BrowserBookmarksPage.sSyncDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(BrowserBookmarksPage.sCanceled);
        new SyncCallbackListener(new BookmarkSyncThread(page, screen.getContentResolver()))
                .onSuccess("[{\"name\":\"Z\",\"url\":\"http://z.example/\"}]");
        ShadowLooper.idleMainLooper();
        android.database.Cursor z = screen.getContentResolver().query(BookmarkUtils.getBookmarksUri(screen), null,
                "url = ?", new String[] { "http://z.example/" }, null);
        assertEquals(0, z.getCount());
        z.close();
    }
}
