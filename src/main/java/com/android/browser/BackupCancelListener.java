/*
 * Handles the Cancel button of the backup progress dialog. It raises the shared cancel flag so a
 * late backup reply is only logged, closes the dialog and stops the page's timer.
 */
package com.android.browser;

import android.content.DialogInterface;

final class BackupCancelListener implements
        DialogInterface.OnClickListener {

    final BrowserBookmarksPage page;

    BackupCancelListener(BrowserBookmarksPage page) {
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
