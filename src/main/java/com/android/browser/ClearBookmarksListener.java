/*
 * Handles a click that leads to clearing local bookmarks. Offline, it shows a short toast asking
 * the user to connect and stops. Online, it opens a confirmation dialog whose OK button runs a
 * ConfirmCloseListener built from this listener, and whose Cancel button only dismisses.
 */
package com.android.browser;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ClearBookmarksListener implements View.OnClickListener {
    final Message message;
    final BrowserBookmarksPage page;

    ClearBookmarksListener(BrowserBookmarksPage bookmarksPage) {
        super();
        this.page = bookmarksPage;
        this.message = null;
    }

    @Override
    public final void onClick(View view) {
        // Connectivity is checked before any dialog is built, so the warning dialog is never shown
        // while offline.
        if (!page.isNetworkConnected()) {
            final String text = BrowserBookmarksPage.mContext.getResources()
                    .getString(R.string.pleasecontected);
            Toast.makeText(BrowserBookmarksPage.mContext, text, Toast.LENGTH_SHORT).show();
            return;
        } else {
            new AlertDialog.Builder(BrowserBookmarksPage.mContext)
                    .setMessage(
                            BrowserBookmarksPage.mContext.getString(R.string.clear_local_bookmark_warning))
                    .setPositiveButton(R.string.ok,
                            new ConfirmCloseListener(this))
                            .setNegativeButton(R.string.cancel, null).create().show();
        }
    }
}
