/*
 * Handles OK in the local-clear confirmation. It sends the owner's message if present, resets the
 * shared cancel flag so later results are not dropped, and then has the page clear local
 * bookmarks.
 */
package com.android.browser;

import android.content.DialogInterface;

final class ConfirmCloseListener implements DialogInterface.OnClickListener {

    final ClearBookmarksListener owner;

    ConfirmCloseListener(ClearBookmarksListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {

        if (this.owner.message != null) {
            this.owner.message.sendToTarget();
        }

        BrowserBookmarksPage.sCanceled = false;
        this.owner.page.clearLocalBookmarks();

    }
}
