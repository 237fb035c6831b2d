/*
 * Dialog button handler that stops an operation: it sets the shared cancel flag so later cloud
 * callbacks are ignored, closes the dialog and cancels the page's timer.
 */
package com.android.browser;

import android.content.DialogInterface;

class TimeoutCancelDialogListener implements android.content.DialogInterface.OnClickListener {

	final BrowserBookmarksPage page;

	TimeoutCancelDialogListener(final BrowserBookmarksPage page){
		this.page = page;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		BrowserBookmarksPage.sCanceled = true;
		dialog.cancel();
		page.timer.cancel();
		
	}

}
