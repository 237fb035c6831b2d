/*
 * Loads account name and type rows from the browser's accounts content URI in the background, and
 * asks the provider through a query parameter to leave out empty accounts.
 */
package com.android.browser;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

final class AccountsCursorLoader extends CursorLoader {

    static String[] projection = new String[]{"account_name", "account_type"};

    public AccountsCursorLoader(Context context) {
        super(context, Uri.parse(
                "content://com.android.ch.chbrowser/accounts")
                .buildUpon()
                .appendQueryParameter("allowEmptyAccounts", "false")
                .build(),
                projection, null, null, null);
    }
}
