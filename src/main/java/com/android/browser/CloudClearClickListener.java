/*
 * Click handler for clearing cloud bookmarks. With no network it shows a toast and stops;
 * otherwise it shows a confirmation dialog whose OK button runs CloudClearPositiveListener, which
 * reads this listener's message and page.
 */
package com.android.browser;

import android.app.AlertDialog;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CloudClearClickListener implements View.OnClickListener {

	final Message message;
	final BrowserBookmarksPage page;

	CloudClearClickListener(final BrowserBookmarksPage page, final Message msg) {
		this.page = page;
		this.message = msg;
	}

	@Override
	public void onClick(View v) {
		if (!page.isNetworkConnected()) {
			String contecteds = BrowserBookmarksPage.mContext.getResources().getString(R.string.pleasecontected);
			Toast.makeText(BrowserBookmarksPage.mContext, contecteds, Toast.LENGTH_SHORT).show();
			return;
		}
		// Cancel has no listener, so dismissing the dialog leaves the message unsent.
		AlertDialog dialog = new AlertDialog.Builder(BrowserBookmarksPage.mContext)
				.setMessage(BrowserBookmarksPage.mContext.getString(R.string.clear_cloud_bookmark_warning))
				.setPositiveButton(R.string.ok, new CloudClearPositiveListener(this))
				.setNegativeButton(R.string.cancel, null).create();

		dialog.show();
	}

}
