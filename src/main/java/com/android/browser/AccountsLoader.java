/*
 * Cursor loader that queries the accounts URI for account name and type, with a query parameter
 * asking the provider to leave out empty accounts.
 */
package com.android.browser;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

class AccountsLoader extends CursorLoader {
    /**
     * Column order is fixed: index 0 is the account name, index 1 the account type.
     */
    static String[] ACCOUNT_PROJECTION = new String[] {
            "account_name",
            "account_type"
    };

    public AccountsLoader(Context context) {
        super(context, Uri.parse("content://com.android.ch.chbrowser/accounts").buildUpon().appendQueryParameter(
                "allowEmptyAccounts", "false").build(),
                ACCOUNT_PROJECTION, null, null, null);
    }
}
