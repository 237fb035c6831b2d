/*
 * Clears the downloadindata flag that the add-task confirmation sets, committing the change when
 * the dialog button is pressed.
 */
package com.android.browser;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ResetPreferenceListener implements
        android.content.DialogInterface.OnClickListener {
    final SharedPreferences.Editor editor;

    ResetPreferenceListener(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public final void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("downloadindata", false);
        editor.commit();
    }

}
