/*
 * Negative-button handler for the remove dialog; it keeps the RemoveClickListener it came from,
 * but clicking does nothing.
 */
package com.android.browser;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final RemoveClickListener outer;

	CancelClickListener(RemoveClickListener pOuter) {
		outer = pOuter;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
