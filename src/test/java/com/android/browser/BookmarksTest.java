/*
 * Robolectric tests of the browser's bookmark and history flows, driving BrowserActivity and the
 * screens it starts. Helpers seed rows through the bookmarks content provider (folder, bookmark),
 * fake a finished page load (visit), and build the activities the browser asked to start
 * (addBookmark, bookmarksScreen). waitFor pumps the main looper so that posted and background work
 * lands. Results from the combo screen reach the controller through returnResult, in the same
 * shape an activity result would have.
 */
package com.android.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.ch.browser.provider.BookmarksProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /**
     * A new activity and its controller are built for each test by open.
     */
    private BrowserActivity browser;
    private BrowserActivityController controller;

    @Before
    public void open() {
        browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        controller = browser.getController();
    }

    /**
     * Idles the main looper and sleeps 10 ms at least once, repeating until done is true or about
     * 2 seconds have passed. It does not fail on timeout, so waitFor(() -> false) simply waits 2
     * seconds.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 2000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /**
     * Loads the url and then reports the page finished with the given title, so no network is
     * involved.
     */
    private void visit(String url, String title) {
        controller.loadUrl(url);
        controller.getCurrentTab().onPageFinish(url, title);
    }

    /** The panel's "add bookmark" on the page showing. */
    private AddBookmarkFolderForOP01Menu addBookmark() throws Exception {
        // Triggers the menu action that starts the add-bookmark page, then builds that page from
        // the intent the browser recorded.
        controller.performMenuAction(1);
        AddBookmarkFolderForOP01Menu page = Robolectric.buildActivity(AddBookmarkFolderForOP01Menu.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        // The full wait lets work posted during the page's setup run before callers read its
        // fields.
        waitFor(() -> false);
        return page;
    }

    /**
     * Inserts a folder row under the root folder and returns its id, parsed from the URI of the
     * inserted row.
     */
    private long folder(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("folder", 1);
        values.put("parent", BookmarksProvider.ROOT_FOLDER);
        return ContentUris.parseId(browser.getContentResolver().insert(BookmarkUtils.getBookmarksUri(browser), values));
    }

    /**
     * The title equals the url, so list rows and open-all results can be matched by url.
     */
    private void bookmark(long parent, String url) {
        ContentValues values = new ContentValues();
        values.put("title", url);
        values.put("url", url);
        values.put("parent", parent);
        browser.getContentResolver().insert(BookmarkUtils.getBookmarksUri(browser), values);
    }

    /**
     * Clicks the bookmarks button and builds the combo screen from the intent that was started for
     * a result.
     */
    private ComboViewActivity bookmarksScreen() {
        browser.findViewById(R.id.bookmarks).performClick();
        return Robolectric.buildActivity(ComboViewActivity.class, shadowOf(browser).getNextStartedActivityForResult().intent)
                .setup().get();
    }

    /**
     * Passes the screen's result code and result intent to the controller under the COMBO_VIEW
     * request code.
     */
    private void returnResult(Activity screen) {
        controller.onActivityResult(BrowserActivityController.COMBO_VIEW, shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Test
    public void bookmarkIntoANewFolderThenOpenItFromTheList() throws Exception {
        visit("http://a.example/", "Page A");
        AddBookmarkFolderForOP01Menu add = addBookmark();
        // Selecting spinner entry 1 opens a chooser dialog; tapping its first entry leads to the
        // dialog that asks for a folder name.
        add.mFolderSpinner.setSelection(1);
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AlertDialog name = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(name).getView()).setText("Work");
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);
        // Saves the bookmark into the folder that was just created.
        add.findViewById(R.id.save).performClick();

        ComboViewActivity screen = bookmarksScreen();
        ListView list = screen.findViewById(R.id.list);
        // The root shows a single row, the new folder, with the bookmark inside it.
        assertEquals(1, list.getCount());
        // Tapping the folder row moves into it, so row 0 is then the bookmark.
        list.performItemClick(null, 0, 0);
        assertEquals("Page A", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.label)).getText().toString());
        // Tapping the bookmark sets the screen's result to its url, which returnResult hands to
        // the controller to load.
        list.performItemClick(null, 0, 0);
        returnResult(screen);
        assertEquals("http://a.example/", shadowOf(controller.getCurrentTab().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageAlreadyBookmarkedStartsInItsFolder() throws Exception {
        long work = folder("Work");
        bookmark(work, "http://b.example/");
        visit("http://b.example/", "B");
        AddBookmarkFolderForOP01Menu add = addBookmark();
        // The add page must preselect the folder that already holds the page's url and show that
        // folder's path.
        assertEquals(work, add.mCurrentFolderId);
        assertEquals("Bookmarks › Work", ((TextView) add.findViewById(R.id.folder_path)).getText().toString());
    }

    @Test
    public void folderCountAndOpenAll() throws Exception {
        long work = folder("Work");
        bookmark(work, "http://1.example/");
        bookmark(work, "http://2.example/");
        long inner = folder("Inner");
        ContentValues move = new ContentValues();
        move.put("parent", work);
        // Moves Inner under Work, so Work holds two bookmarks and one subfolder.
        browser.getContentResolver().update(ContentUris.withAppendedId(BookmarkUtils.getBookmarksUri(browser), inner), move, null, null);
        bookmark(inner, "http://3.example/");
        long empty = folder("Empty");

        FolderHeader header = new FolderHeader(browser);
        new FolderCountTask(browser, header).execute(work);
        TextView count = (TextView) header.getChildAt(1);
        waitFor(() -> count.length() > 0);
        // The count is 2, so neither the subfolder nor the bookmark inside Inner is included.
        assertEquals(browser.getString(R.string.contextheader_folder_bookmarkcount, 2), count.getText().toString());

        ComboViewActivity screen = bookmarksScreen();
        BrowserBookmarksPage page = (BrowserBookmarksPage) screen.getFragmentManager().findFragmentById(R.id.combo_content);
        // An empty folder ends with a toast rather than a result.
        new FolderContentsTask(page, empty).execute();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(browser.getString(R.string.contextheader_folder_empty), ShadowToast.getTextOfLatestToast());
        // For Work, the screen finishes with an open_all extra listing the urls of its direct
        // bookmarks in insertion order; returning that result opens a second tab.
        new FolderContentsTask(page, work).execute();
        waitFor(screen::isFinishing);
        assertArrayEquals(new String[] { "http://1.example/", "http://2.example/" },
                shadowOf(screen).getResultIntent().getStringArrayExtra("open_all"));
        returnResult(screen);
        assertEquals(2, controller.getTabControl().getTabCount());
    }

    @Test
    public void visitedPagesShowInHistory() {
        visit("http://h1.example/", "One");
        visit("http://h2.example/", "Two");
        // Three visits to two urls give two rows, so a repeat visit is counted on the existing
        // row; row 0 is One with 2 visits.
        visit("http://h1.example/", "One");
        controller.showComboView(UI.ComboViews.History);
        ComboViewActivity screen = Robolectric.buildActivity(ComboViewActivity.class,
                shadowOf(browser).getNextStartedActivityForResult().intent).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.combo_content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("One", ((HistoryItem) list.getItemAtPosition(0)).title);
        assertEquals(2, ((HistoryItem) list.getItemAtPosition(0)).visits);
        // Tapping row 1 returns that row's url in the result's url extra.
        list.performItemClick(null, 1, 1);
        assertEquals("http://h2.example/", shadowOf(screen).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void adapterViewModes() {
        // In view mode 2 the rows carry a favicon view; setViewMode rejects 3 with
        // IllegalArgumentException and keeps the previous mode.
        BookmarkAdapter adapter = new BookmarkAdapter(browser, 2);
        adapter.changeCursor(browser.getContentResolver().query(BookmarkUtils.getBookmarksUri(browser),
                BookmarkColumns.PROJECTION, null, null, null));
        assertTrue(adapter.getView(0, null, null).findViewById(R.id.favicon) != null);
        try {
            adapter.setViewMode(3);
            throw new AssertionError("mode 3 accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals(2, adapter.viewMode);
        }
        adapter.changeCursor(null);
    }
}
