/*
 * Handles the Cancel button of the sync progress dialog. It raises the shared cancel flag so a
 * late sync reply is only logged, closes the dialog and stops the page's timer.
 */
package com.android.browser;

import android.content.DialogInterface;

final class SyncCancelListener implements
        DialogInterface.OnClickListener {

    final BrowserBookmarksPage page;

    SyncCancelListener(BrowserBookmarksPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        BrowserBookmarksPage.sCanceled = true;
        dialog.cancel();
        this.page.timer.cancel();
    }

}
