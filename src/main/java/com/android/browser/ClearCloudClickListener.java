/*
 * Starts clearing cloud bookmarks when clicked. Without a network connection it only shows a short
 * toast. Otherwise it opens a confirmation dialog whose OK button runs ClearCloudConfirmListener
 * and whose Cancel button just closes it.
 */
package com.android.browser;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class ClearCloudClickListener implements View.OnClickListener {

    final BrowserBookmarksPage page;
    final Message message;

    ClearCloudClickListener(BrowserBookmarksPage page) {
        this.page = page;
        this.message = null;
    }

    @Override
    public final void onClick(View view) {

        // Checks the network first, so no confirmation dialog is shown while offline.
        if (!page.isNetworkConnected()) {
            String text = BrowserBookmarksPage.mContext.getResources()
                    .getString(R.string.pleasecontected);
            Toast.makeText(BrowserBookmarksPage.mContext,
                    text, Toast.LENGTH_SHORT).show();

        } else {

            new AlertDialog.Builder(BrowserBookmarksPage.mContext)
                    .setMessage(BrowserBookmarksPage.mContext
                            .getString(R.string.clear_cloud_bookmark_warning))
                    .setPositiveButton(R.string.ok,
                            new ClearCloudConfirmListener(this))
                    .setNegativeButton(R.string.cancel, null).create()
                    .show();
        }
    }
}
