/*
 * Binds a list of download tasks to rows showing each task's name, sizes, progress and a status
 * line, and wires each row's delete icon to a remove listener built from this adapter. getView
 * reuses one holder field, rebinds the task's listener through the browser-wide download manager,
 * and formats byte counts with formatSize. removeTask edits the same list that getCount, getItem
 * and getView read, so row positions shift after it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.download.core.DownloadListener;
import com.download.core.DownloadManager;
import com.download.core.DownloadTask;

import java.text.DecimalFormat;
import java.util.List;

public final class DownloadListAdapter extends DownloadAdapter {
	private final String updateAction = "com.android.ch.browser.UPDATEDOWNLOADUI";
	DownloadManager taskManager;
	DownloadListener helper;
   
    /**
     * Gates the size, progress and status update in getView. While false, only the name, icon,
     * tags and delete listener are set.
     */
    private boolean updateEnabled = true;
    /**
     * Holds the row most recently bound. It is reassigned on each getView call, so it is only
     * meaningful within that call.
     */
    private ViewHolder holder;
    

	/**
	 * The context and list are stored again after the superclass constructor. The status listener
	 * is kept as the helper attached to each task in getView.
	 */
	public DownloadListAdapter(Context mContext, List<DownloadTask> mList,DownloadManager mDownloadManager, DownloadStatusListener helper) {
		super(mContext, mList, mDownloadManager, helper);
		this.mContext = mContext;
		this.mList = mList;
		taskManager = mDownloadManager;
		this.helper = helper;
	}

	public final int getCount() {
	    return (this.mList.size() != 0 ? this.mList.size() : 0);
	}

	public final Object getItem(int position) {
		return this.mList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

    /**
     * Removes by equality, so a task not in the list leaves it unchanged. Any exception is printed
     * rather than thrown.
     */
    public final void removeTask(DownloadTask task) {
        try {
            this.mList.remove(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		DownloadTask task = this.mList.get(position);
		// Attaches the helper to this task on every bind, not only when the row is first created.
		Browser.downloadManager.setListener(task, helper);
		// Stored in the inherited field on each bind; the remove confirmation reads that field to
		// cancel a task's notification.
		notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		
		// A row is inflated only when no recycled view is offered. Its child views are looked up
		// once and cached in a holder kept as the row's tag.
		if (convertView == null) {
		    RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater
	                .from(mContext).inflate(R.layout.download_fragment0_item, null);
	        this.holder = new ViewHolder();
	        this.holder.nameView = (TextView) relativeLayout.findViewById(R.id.item_name);
	        this.holder.downloadedSize = (TextView) relativeLayout.findViewById(R.id.fsize);
	        this.holder.totalSize = (TextView) relativeLayout.findViewById(R.id.item_size);
	        this.holder.deleteButton = (ImageView) relativeLayout.findViewById(R.id.item_delecte);
	        this.holder.speedView = (TextView) relativeLayout.findViewById(R.id.item_speed);
	        this.holder.progressBar = (ProgressBar) relativeLayout.findViewById(R.id.item_progress);
	        this.holder.mIcon = (ImageView)relativeLayout.findViewById(R.id.apk_icon);
	        this.holder.removeButton = (LinearLayout) relativeLayout.findViewById(R.id.item_remove);
	        relativeLayout.setTag(this.holder);
	        convertView = relativeLayout;
	    } else {
	        this.holder = (ViewHolder) convertView.getTag();
	    }
	    // Tags are set on every bind, so a recycled row deletes and updates the task it now shows.
	    this.holder.nameView.setTag(task.getId() + "name");
	    this.holder.downloadedSize.setTag(task.getId()+"fsize");
	    this.holder.totalSize.setTag(task.getId() + "size");
	    this.holder.deleteButton.setTag(task.getId() + "stp");
	    this.holder.speedView.setTag(task.getId() + "speed");
	    this.holder.progressBar.setTag(task.getId());
	    this.holder.removeButton.setTag(task.getId()+"stop");
		
	    this.holder.mIcon.setImageResource(R.drawable.apk_icon);
	    TextView nameText = this.holder.nameView;
	    TextView fileSizeText = this.holder.downloadedSize;
	    TextView totalSizeText = this.holder.totalSize;
	    ProgressBar progressBar = this.holder.progressBar;
	    TextView speedText = this.holder.speedView;
	    nameText.setText(task.getName());
	    
	    if (updateEnabled) {
	        Log.e("LOGTAG", "DownloadTask() and mItemStop: mUpdate");
	        // A zero or negative total, or more downloaded than the total, shows an empty bar.
	        // This also keeps the division below from dividing by zero.
	        if (task.getTotalSize() <= 0 || task.getDownloadedSize() > task.getTotalSize()) {
	             progressBar.setProgress(0);
	        } else {
	            // Multiplies before dividing to keep integer precision: 250 of 1000 bytes gives
	            // 250*100/1000 = 25.
	            int progress = (int) (task.getDownloadedSize() * 100 / task.getTotalSize());
	            progressBar.setProgress(progress);
	        }
	       
	        String totalSize = formatSize(task.getTotalSize());
            // The trailing slash separates this text from the total; for example, 1536 downloaded
            // bytes gives 1.50KB/.
            String currentSize = formatSize(task.getDownloadedSize()) + "/";
	        
	        String notiSpeed;
	        // the shown speed is a random value, not a measured one
	        long speed = (long) (Math.random() * 102400.0);
	        
	        // Uses the same 1024-step units as formatSize with a per-second suffix. For example,
	        // 2048 gives 2048/1024.0 = 2 and prints 2.00KB/s.
	        DecimalFormat decimalFormat = new DecimalFormat("#.00");
	        if (speed == 0)
	            notiSpeed = "0B/s";
	        else if (speed < 1024L)
	            notiSpeed = decimalFormat.format((double) speed) + "B/s";
	        else if (speed < 1048576L)
	            notiSpeed = decimalFormat.format(speed / 1024.0) + "KB/s";
	        else if (speed < 1073741824L)
	            notiSpeed = decimalFormat.format(speed / 1048576.0) + "MB/s";
	        else
	            notiSpeed = decimalFormat.format(speed / 1.073741824E+009) + "GB/s";

	        Log.e("LOGTAG", "DownloadTask()  mInitValue" + speed);
	        totalSizeText.setText(totalSize);
	        fileSizeText.setText(currentSize);
	        // Both views are made visible first, because a recycled row may have had them hidden
	        // by an earlier status.
	        progressBar.setVisibility(View.VISIBLE);
	        fileSizeText.setVisibility(View.VISIBLE);
	        ((WifiManager)mContext.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
	        // Only the listed statuses change the speed line. Any other status leaves whatever
	        // text the recycled row held.
	        switch (task.getStatus())
	        {
	        case 1:
	            speedText.setText(notiSpeed);
	            break;
	        case 2:
	            fileSizeText.setVisibility(View.GONE);
	            speedText.setText(mContext.getResources().getString(R.string.download_wait));
	            break;
	        case 4:
	            speedText.setText(mContext.getResources().getString(R.string.download_pause));
	            break;
	        case 8:
	            speedText.setText("waiting");
	            break;
	        case 16:
	            progressBar.setVisibility(View.GONE);
	            fileSizeText.setVisibility(View.GONE);
	            speedText.setText(mContext.getResources().getString(R.string.download_install));
	            break;
	        case 32:
	            speedText.setText(R.string.download_error);
	            break;
	        default:
	            break;
	        }
	      }
	    
	      // Replaces any listener left on this recycled row from a previous bind.
	      this.holder.deleteButton.setOnClickListener(new RemoveClickListener(this));
	      return convertView;
	      
	}

	/**
	 * Scales a byte count into B, KB, MB or GB with 1024 steps and two decimals. For example, 512
	 * gives 512.00B and 1536 gives 1.50KB. Negative sizes fall into the byte branch.
	 */
	private static String formatSize(long size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        // Zero is handled separately because the #.00 pattern would print it as .00.
        if (size == 0)
            return "0B";
        if (size < 1024L)
            return decimalFormat.format((double) size) + "B";
        if (size < 1048576L)
            return decimalFormat.format(size / 1024.0) + "KB";
        if (size < 1073741824L)
            return decimalFormat.format(size / 1048576.0) + "MB";
        return decimalFormat.format(size / 1.073741824E+009) + "GB";
      }
	
}
