/*
 * List adapter that shows one row per download task and wires each row's delete button to a
 * confirm-remove dialog. getView reuses rows through a ViewHolder kept in the row's tag, and tags
 * each widget with the task id. It also registers the task's status listener with the global
 * download manager and fetches the notification manager. bindView fills in the name, sizes,
 * progress and status text. The list passed to the constructor is the same list that getView reads
 * and removeItem removes from.
 */
package com.android.browser;

import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {

	/**
	 * Holds the holder of the row most recently bound; each getView call overwrites it.
	 */
	ViewHolder holder;
	/**
	 * Stays null until getView first runs; ConfirmClickListener uses it to cancel notifications,
	 * so a row must be bound before a removal is confirmed.
	 */
	NotificationManager notificationManager;
	/**
	 * Passed to setListener for each bound task and to removeTask when a task is deleted.
	 */
	com.download.core.DownloadListener callback;
	com.download.core.DownloadManager downloadManager;

	Context mContext;

	List<com.download.core.DownloadTask> mList;
	/**
	 * Nothing in this class sets it to false, so bindView always fills in progress and status.
	 */
	private boolean updateEnabled = true;
	private final String updateAction = "com.android.ch.browser.UPDATEDOWNLOADUI";

	public DownloadAdapter(Context pContext, List<com.download.core.DownloadTask> mList, com.download.core.DownloadManager pDownloadManager, DownloadStatusListener pCallback) {
		this.mContext = pContext;
		this.mList = mList;
		this.downloadManager = pDownloadManager;
		this.callback = pCallback;
	}

	public int getCount() {
		if (mList.size() == 0) {
			return 0;
		} else {
			return mList.size();
		}
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Uses the row position as the id, so ids shift when a task above is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Uses List.remove(Object), so it matches by equals. Any exception, such as from an
	 * unmodifiable list, is printed and ignored.
	 */
	public void removeItem(com.download.core.DownloadTask pItem) {
		try {
			mList.remove(pItem);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		com.download.core.DownloadTask item = mList.get(position);
		// Registers the listener again on every bind, through the static Browser.downloadManager
		// rather than the downloadManager field.
		Browser.downloadManager.setListener(item, callback);
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Only new rows are inflated and their widgets looked up; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.download_fragment0_item, null);

			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);

			holder.downloadedSize = (TextView) convertView.findViewById(R.id.fsize);

			holder.totalSize = (TextView) convertView.findViewById(R.id.item_size);

			holder.deleteButton = (ImageView) convertView.findViewById(R.id.item_delecte);
			holder.speedView = (TextView) convertView.findViewById(R.id.item_speed);

			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_progress);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.apk_icon);

			holder.removeButton = (LinearLayout) convertView.findViewById(R.id.item_remove);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind tags the row's widgets with the task id plus a suffix; the delete button's
		// tag ("stp") is parsed back into the id by RemoveClickListener.
		holder.nameView.setTag(item.getId() + "name");
		holder.downloadedSize.setTag(item.getId() + "fsize");
		holder.totalSize.setTag(item.getId() + "size");
		holder.deleteButton.setTag(item.getId() + "stp");
		holder.speedView.setTag(item.getId() + "speed");
		holder.progressBar.setTag(item.getId());
		holder.removeButton.setTag(item.getId() + "stop");
		holder.mIcon.setImageResource(R.drawable.apk_icon);
		bindView(holder.nameView, holder.downloadedSize, holder.totalSize, holder.speedView, holder.progressBar, item);
		// Each bind attaches a new listener. The listener reads the task id from the button's tag
		// at click time, so a recycled row removes the task it currently shows.
		holder.deleteButton.setOnClickListener(new RemoveClickListener(this));
		return convertView;
	}

	private void bindView(TextView pNameView, TextView pDownloadedSize, TextView pTotalSize, TextView pSpeedView, ProgressBar pProgressBar, com.download.core.DownloadTask pDownloadTask) {
		String tTotalSize = null;
		String tDownloadedSize = null;
		String mState = "";
		pNameView.setText(pDownloadTask.getName());
		if (updateEnabled) {
			Log.e("LOGTAG", "DownloadTask() and mItemStop: mUpdate");
			long current = pDownloadTask.getDownloadedSize();
			long total = pDownloadTask.getTotalSize();

			// For example, 512 of 2048 bytes gives 100*512/2048 = 25. An unknown or zero total, or
			// a current value above the total, shows 0, which avoids dividing by zero.
			if (total > 0 && current <= total) {
				int mProgress = (int) (100 * current / total);
				pProgressBar.setProgress(mProgress);
			} else {
				pProgressBar.setProgress(0);
			}

			tTotalSize = formatSize(pDownloadTask.getTotalSize());
			// The trailing slash sets the downloaded size apart from the total-size text.
			tDownloadedSize = formatSize(pDownloadTask.getDownloadedSize()) + "/";
			// the shown speed is a random value below 100 KB/s
			long mInitValue = (long) (Math.random() * 100 * 1024);
			mState = formatSpeed(mInitValue);

			Log.e("LOGTAG", "DownloadTask()  mInitValue" + mInitValue);

			pTotalSize.setText(tTotalSize);
			pDownloadedSize.setText(tDownloadedSize);
			// These are made visible again before the switch because statuses 2 and 16 hide them
			// and the row may be recycled.
			pProgressBar.setVisibility(View.VISIBLE);
			pDownloadedSize.setVisibility(View.VISIBLE);

			WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			boolean wifiEnabled = wifi.isWifiEnabled();

			// Any status not listed here leaves the speed text a recycled row had from its
			// previous bind.
			switch (pDownloadTask.getStatus()) {
			case 1:
				pSpeedView.setText(mState);
				break;
			case 2:
				pDownloadedSize.setVisibility(View.GONE);
				pSpeedView.setText(mContext.getResources().getString(R.string.download_wait));
				break;
			case 4:
				// Status 4 is shown as paused when Wi-Fi is on and as an error when it is off.
				if (wifiEnabled) {
					pSpeedView.setText(mContext.getResources().getString(R.string.download_pause));
				} else {
					pSpeedView.setText(mContext.getResources().getString(R.string.download_error));
				}
				break;
			case 8:
				pSpeedView.setText("waiting");
				break;
			case 16:
				pProgressBar.setVisibility(View.GONE);
				pDownloadedSize.setVisibility(View.GONE);
				pSpeedView.setText(mContext.getResources().getString(R.string.download_install));
				break;
			case 32:
				pSpeedView.setText(R.string.download_error);
				break;
			}
		}

	}

	/**
	 * Picks the largest binary unit the size reaches; for example, 1536 gives 1536/1024 = 1.5,
	 * shown as "1.50KB". A negative size falls into the bytes branch, so -1 gives "-1.00B".
	 */
	private String formatSize(long size) {
		String mString = "0B";
		DecimalFormat df = new DecimalFormat("#.00");
		if (size != 0) {
			if (size < 1024) {
				mString = df.format((double) size) + "B";
			} else if (size < 1048576) {
				mString = df.format((double) size / 1024) + "KB";
			} else if (size < 1073741824) {
				mString = df.format((double) size / 1048576) + "MB";
			} else {
				mString = df.format((double) size / 1073741824) + "GB";
			}
		}
		return mString;
	}

	/**
	 * Uses the same unit steps as formatSize with a "/s" suffix; for example, 51200 gives
	 * "50.00KB/s".
	 */
	private String formatSpeed(long speed) {
		String mString = "0B/s";
		DecimalFormat df = new DecimalFormat("#.00");
		if (speed != 0) {
			if (speed < 1024) {
				mString = df.format((double) speed) + "B/s";
			} else if (speed < 1048576) {
				mString = df.format((double) speed / 1024) + "KB/s";
			} else if (speed < 1073741824) {
				mString = df.format((double) speed / 1048576) + "MB/s";
			} else {
				mString = df.format((double) speed / 1073741824) + "GB/s";
			}
		}
		return mString;
	}

}
