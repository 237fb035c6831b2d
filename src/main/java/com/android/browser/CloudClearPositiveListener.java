/*
 * On confirmation, sends the stored message if there is one, resets the shared cancel flag that
 * the cloud callbacks check, then starts the cloud clear on the page.
 */
package com.android.browser;

import android.content.DialogInterface;

class CloudClearPositiveListener implements
		android.content.DialogInterface.OnClickListener {

	final CloudClearClickListener object ;
	CloudClearPositiveListener(CloudClearClickListener cloudClearClickListener){
		 this.object = cloudClearClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (object.message != null) {
			object.message.sendToTarget();
		}
		BrowserBookmarksPage.sCanceled = false;
		object.page.clearCloudBookmarks();
		
	}

}
