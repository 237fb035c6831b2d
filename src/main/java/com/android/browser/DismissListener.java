/*
 * Cancel listener for a dialog; its onCancel does nothing.
 */
package com.android.browser;

import android.content.DialogInterface;

final class DismissListener implements
        DialogInterface.OnCancelListener {

    public void onCancel(DialogInterface dialog) {
    }
}
