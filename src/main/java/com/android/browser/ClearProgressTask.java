/*
 * A Runnable that deletes BrowserProvider rows matching progress below, and is_done equal to, the
 * two values in BrowserActivity.deleteSelectionArgs.
 */
package com.android.browser;

import com.android.ch.browser.provider.BrowserProvider;

class ClearProgressTask implements Runnable {
    final BrowserActivity activity;
    ClearProgressTask(BrowserActivity act) {
        activity = act;
    }
    @Override
    public void run() {
        activity.getContentResolver().delete(
                BrowserProvider.CONTENT_URI,
                "progress < ? AND is_done = ?", BrowserActivity.deleteSelectionArgs);
    }
}
