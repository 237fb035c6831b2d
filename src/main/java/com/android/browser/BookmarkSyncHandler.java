/*
 * Handler that turns the page's numeric result codes into UI. Each case dismisses the backup or
 * sync dialog held in BrowserBookmarksPage's static fields and shows a toast. The timeout codes
 * set the shared sCanceled flag so that late cloud callbacks are ignored. The other codes cancel
 * the page's timer so the timeout task cannot report afterwards. Unknown codes do nothing.
 */
package com.android.browser;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BookmarkSyncHandler extends Handler {

	final BrowserBookmarksPage page;

	BookmarkSyncHandler(BrowserBookmarksPage page) {
		this.page = page;
	}

	// 0/1/4/7 concern the backup dialog, 2/3/5/6 the sync dialog.
	@Override
	public void handleMessage(Message msg) {
		// All seven strings are looked up on every message, including those the chosen case does
		// not use.
		String mTimeOutStr = BrowserBookmarksPage.mContext.getResources().getString(R.string.sync_timeout);
		String mBupTimeOutStr = BrowserBookmarksPage.mContext.getResources().getString(R.string.backup_timeout);
		String mSuccessStr = BrowserBookmarksPage.mContext.getResources().getString(R.string.sync_bookmark_success);
		String mBupSuccessStr = BrowserBookmarksPage.mContext.getResources().getString(R.string.backup_bookmark_success);
		String mBupNull = BrowserBookmarksPage.mContext.getResources().getString(R.string.backup_bookmark_is_null);
		String mSyncNull = BrowserBookmarksPage.mContext.getResources().getString(R.string.sync_bookmark_is_null);
		String mNeedLogin = BrowserBookmarksPage.mContext.getResources().getString(R.string.net_need_login);
		switch (msg.what) {
		case 0:
			// On a timeout the operation is marked cancelled and the timer is not cancelled,
			// because the timer task is what sent this code.
			BrowserBookmarksPage.sCanceled = true;
			BrowserBookmarksPage.sBackupDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mBupTimeOutStr, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			page.timer.cancel();
			BrowserBookmarksPage.sBackupDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mBupSuccessStr, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			BrowserBookmarksPage.sCanceled = true;
			BrowserBookmarksPage.sSyncDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mTimeOutStr, Toast.LENGTH_SHORT).show();
			break;
		case 3:
			page.timer.cancel();
			BrowserBookmarksPage.sSyncDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mSuccessStr, Toast.LENGTH_SHORT).show();
			break;
		case 4:
			page.timer.cancel();
			BrowserBookmarksPage.sBackupDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mBupNull, Toast.LENGTH_SHORT).show();
			break;
		case 5:
			page.timer.cancel();
			BrowserBookmarksPage.sSyncDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mSyncNull, Toast.LENGTH_SHORT).show();
			break;
		case 6:
			page.timer.cancel();
			BrowserBookmarksPage.sSyncDialog.dismiss();
			// The login hint uses the long toast duration for both sync failure (6) and backup
			// failure (7).
			Toast.makeText(BrowserBookmarksPage.mContext, mNeedLogin, Toast.LENGTH_LONG).show();
			break;
		case 7:
			page.timer.cancel();
			BrowserBookmarksPage.sBackupDialog.dismiss();
			Toast.makeText(BrowserBookmarksPage.mContext, mNeedLogin, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
