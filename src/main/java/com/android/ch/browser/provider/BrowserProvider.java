package com.android.ch.browser.provider;

import android.net.Uri;

/**
 * The browser provider's address for download rows.
 */
public final class BrowserProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.ch.browser.downloads/downloads");
}
