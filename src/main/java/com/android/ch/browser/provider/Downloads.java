/*
 * Holds the content uri of the downloads table, the same value as BrowserProvider.CONTENT_URI.
 */
package com.android.ch.browser.provider;

import android.net.Uri;

/**
 * The downloads table's address.
 */
public final class Downloads {
    public static final Uri CONTENT_URI = Uri.parse("content://com.android.ch.browser.downloads/downloads");
}
