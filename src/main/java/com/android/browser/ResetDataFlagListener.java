/*
 * Dialog button handler that sets the "downloadindata" preference to false and commits it through
 * the given editor; StartDownloadListener sets the same flag to true.
 */
package com.android.browser;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ResetDataFlagListener implements DialogInterface.OnClickListener
{
	final SharedPreferences.Editor editor;

	ResetDataFlagListener(SharedPreferences.Editor paramEditor)
	{
		this.editor = paramEditor;
	}
	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.editor.putBoolean("downloadindata", false);
		this.editor.commit();
	}
}
