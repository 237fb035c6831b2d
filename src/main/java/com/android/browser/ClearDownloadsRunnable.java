/*
 * When run, deletes downloads-provider rows that match the progress and done-flag values held in
 * BrowserActivity.clearSelectionArgs.
 */
package com.android.browser;

import com.android.ch.browser.provider.Downloads;

final class ClearDownloadsRunnable implements Runnable {
    final BrowserActivity activity;

    private ClearDownloadsRunnable(BrowserActivity activity) {
        super();
        this.activity = activity;
    }

    ClearDownloadsRunnable(BrowserActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void run() {
        // The two ? placeholders bind in order to the first two entries of clearSelectionArgs.
        activity.getContentResolver().delete(
                Downloads.CONTENT_URI,
            "progress < ? AND is_done = ?", BrowserActivity.clearSelectionArgs);
    }
}
