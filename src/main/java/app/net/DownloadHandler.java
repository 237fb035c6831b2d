/*
 * Reacts to download status messages on the handler's thread. Code -1 shows the error text and
 * removes notification 0, and code 1 forwards the progress value. Code 2 either opens the package
 * installer for the downloaded apk or, when force update is on, posts a finished notification that
 * opens it when tapped. It reads and writes the Downloader's fields directly, so that object holds
 * the shared context, notification manager and notification.
 */
package app.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

import app.config.AppConfig;

/**
 * 下载文件的Handler
 * 
 *
 */
final class DownloadHandler extends Handler {

	private Downloader downloader;
	
	DownloadHandler(Downloader downloader) {
		this.downloader = downloader;
	}
	@Override
	public final void handleMessage(final Message msg) {
		// Messages are ignored while the current thread is interrupted, but the base handler is
		// still called below.
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case -1:// 下载出错
				
				// The error text is read from the message's "error" bundle entry.
				String text = msg.getData().getString("error");
				Toast.makeText(downloader.mContext, text, Toast.LENGTH_SHORT).show();
				downloader.notificationManager.cancel(0);

				break;
			case 1:// 下载中，更新进度
				downloader.updateProgress(msg.arg1);
				break;
			case 2:// 下载完成
				if(!AppConfig.isForceUpdate()){
					downloader.notificationManager.cancel(0);// 将下载任务从通知栏中清除
					
					Intent i = new Intent(Intent.ACTION_VIEW);
					// Both branches build the same path: the external storage root, then the MD5
					// hex of fileKey, then ".apk".
					i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Md5Util.md5Hex(downloader.fileKey) + ".apk")),"application/vnd.android.package-archive");
					downloader.mContext.startActivity(i);
				}else{
					downloader.notificationManager = (NotificationManager) downloader.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Md5Util.md5Hex(downloader.fileKey) + ".apk")),"application/vnd.android.package-archive");
					downloader.pendingIntent = PendingIntent.getActivity(downloader.mContext, 0, intent, 0);
					
					downloader.notification = new Notification();
					downloader.notification.icon = android.R.drawable.stat_sys_download_done;
					downloader.notification.tickerText = downloader.mContext.getString(ResourceLookup.from(downloader.mContext).id("bmob_common_silent_download_finish"));
					downloader.notification.when = System.currentTimeMillis();
					// FLAG_AUTO_CANCEL removes the notification once the user taps it.
					downloader.notification.flags |= Notification.FLAG_AUTO_CANCEL;
					downloader.notification.setLatestEventInfo(downloader.mContext, downloader.contentTitle,
							downloader.mContext.getString(ResourceLookup.from(downloader.mContext).id("bmob_common_silent_download_finish")), downloader.pendingIntent);
					downloader.notificationManager.notify(0, downloader.notification);//下载完成后，提示用户
				}
				break;
			default:
				break;
			}
		}
		super.handleMessage(msg);
	}
}
