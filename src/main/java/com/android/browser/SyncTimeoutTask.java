/*
 * Timer task that lowers its thread's priority and reports the sync timeout, code 2, to the page.
 */
package com.android.browser;

import java.util.TimerTask;

class SyncTimeoutTask extends TimerTask {
	final BrowserBookmarksPage page;
	
	SyncTimeoutTask(final BrowserBookmarksPage page){
		this.page = page;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		page.sendResult(2);
		
	}

}
