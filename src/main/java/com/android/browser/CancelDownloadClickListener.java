package com.android.browser;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Leaves the task as it is when the user declines downloading on mobile data.
 */
class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final ShowDownloadActivity activity;
    final SharedPreferences.Editor editor;

    CancelDownloadClickListener(ShowDownloadActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.putBoolean("downloadindata", false);
        editor.commit();
    }
}
