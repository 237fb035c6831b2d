/*
 * Timer task that reports the backup timeout, code 0, to the page when it fires.
 */
package com.android.browser;

import java.util.TimerTask;

class BackupTimeoutTask extends TimerTask {
	final BrowserBookmarksPage page;

	BackupTimeoutTask(BrowserBookmarksPage page){
		this.page = page;
	}
	@Override
	public void run() {
		page.sendResult(0);		
	}

}
