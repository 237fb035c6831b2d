/*
 * Handles OK in the clear-cloud confirmation. It sends the owner's message if one is set, clears
 * the shared cancel flag, and then asks the page to clear cloud bookmarks.
 */
package com.android.browser;

import android.content.DialogInterface;

final class ClearCloudConfirmListener implements
        DialogInterface.OnClickListener {

    final ClearCloudClickListener owner;

    ClearCloudConfirmListener(ClearCloudClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {

        if (this.owner.message != null) {
            this.owner.message.sendToTarget();
        }

        BrowserBookmarksPage.sCanceled = false;
        this.owner.page.clearCloudBookmarks();

    }
}
