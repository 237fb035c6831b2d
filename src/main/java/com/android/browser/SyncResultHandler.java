/*
 * Turns the result code in msg.what into UI updates for the bookmarks page, and ignores codes
 * outside 0 to 7. Each handled code closes a progress dialog and shows a toast. Codes 0, 1, 4 and
 * 7 close the backup dialog, and codes 2, 3, 5 and 6 close the sync dialog. The timeout codes 0
 * and 2 set the shared cancel flag; every other code cancels the page's timer instead.
 */
package com.android.browser;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SyncResultHandler extends Handler {

    final BrowserBookmarksPage page;

    SyncResultHandler(BrowserBookmarksPage page) {
        this.page = page;
    }

    @Override
    public final void handleMessage(Message msg) {

        // All seven strings are loaded before the switch, and each case picks one of them.
        String syncTimeout = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.sync_timeout);
        String backupTimeout = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.backup_timeout);
        String syncSuccess = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.sync_bookmark_success);
        String backupSuccess = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.backup_bookmark_success);
        String backupEmpty = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.backup_bookmark_is_null);
        String syncEmpty = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.sync_bookmark_is_null);
        String needLogin = BrowserBookmarksPage.mContext.getResources()
                .getString(R.string.net_need_login);
        switch (msg.what) {
            default:
                return;

            // A timeout marks the run as canceled, so a success reply that arrives afterwards is
            // only logged by the result listener.
            case 0:
                BrowserBookmarksPage.sCanceled = true;
                BrowserBookmarksPage.sBackupDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        backupTimeout, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                this.page.timer.cancel();
                BrowserBookmarksPage.sBackupDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        backupSuccess, Toast.LENGTH_SHORT)
                        .show();
                break;
            case 2:
                BrowserBookmarksPage.sCanceled = true;
                BrowserBookmarksPage.sSyncDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        syncTimeout, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                this.page.timer.cancel();
                BrowserBookmarksPage.sSyncDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        syncSuccess, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                this.page.timer.cancel();
                BrowserBookmarksPage.sBackupDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        backupEmpty, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                this.page.timer.cancel();
                BrowserBookmarksPage.sSyncDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        syncEmpty, Toast.LENGTH_SHORT).show();
                break;
            // Codes 6 and 7 both show the login-needed text as a long toast, for sync and backup
            // respectively.
            case 6:
                this.page.timer.cancel();
                BrowserBookmarksPage.sSyncDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        needLogin, Toast.LENGTH_LONG).show();
                break;
            case 7:
                this.page.timer.cancel();
                BrowserBookmarksPage.sBackupDialog.dismiss();
                Toast.makeText(BrowserBookmarksPage.mContext,
                        needLogin, Toast.LENGTH_LONG).show();
        }
    }
}
