/*
 * Displays the download tasks held by Browser.downloadTaskManager in a ListView. Tapping a
 * finished task opens its file with an intent chosen by file extension; tapping any other task
 * starts the download, or first asks for confirmation when Wi-Fi is off. Between onStart and
 * onStop a broadcast receiver turns each update broadcast into a message for
 * DownloadUpdateHandler. updateItemView patches the views of one visible row in place instead of
 * rebuilding the list. When an update is for a row that is not on screen, it sets needsRefresh so
 * that the list is redrawn once when scrolling stops. The activity registers itself with
 * Browser.downloadStatusListener in onCreate and clears that link in onDestroy.
 */
package com.android.browser;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.download.core.DownloadManager;
import com.download.core.DownloadTask;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShowDownloadActivity extends Activity {

    /**
     * listView and adapter are replaced on every refreshList call. mList is the list that the
     * click handler and startDownloadOrPrompt index by row position, so it must stay in step with
     * the adapter's list.
     */
    ListView listView;
    DownloadListAdapter adapter;
    List<DownloadTask> mList = new ArrayList<DownloadTask>();
    private final String STATUS = "downloadstatus";
    private final String PROGRESS = "downloadprogress";
    private final String adapterRemoveAction = "adapterremove";
    private final String speedKey = "downloadspeed";
    private final String taskIdKey = "taskid";
    /**
     * Broadcast action that updateReceiver listens for while the activity is started.
     */
    private final String updateAction = "com.android.ch.browser.UPDATEDOWNLOADUI";
    /**
     * Value findTaskPosition returns when no visible row holds the task id. For lists shorter than
     * 3001 rows it is past the last visible position, so updateItemView treats it as off screen.
     */
    private final int defaultPosition = 3000;
    /**
     * Message code that the receiver sends and onPause removes from the handler queue.
     */
    private final int updateMessageWhat = 1001;

    private LinearLayout rootLayout; // 根节点LinearLayout

    /**
     * Created in onCreate after refreshList and exposed through getUpdateHandler.
     */
    private DownloadUpdateHandler updateHandler;

    public Handler getUpdateHandler() {
        return updateHandler;
    }
    
    /**
     * Compared with != in updateItemView, which checks reference identity rather than equals. No
     * code in this class assigns it, so every non-null id passes that check.
     */
    String lastTaskId=null;
    //是否需要刷新
    boolean needsRefresh=true;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before refreshList, because refreshList looks up
        // showdownloadlist and no_task through findViewById.
        setContentView(R.layout.showdownload);
        rootLayout = (LinearLayout) LayoutInflater.from(getBaseContext()).inflate(R.layout.showdownload, null);
        
        // Lets the shared status listener reach this activity; onDestroy sets it back to null.
        Browser.downloadStatusListener.setShowDownloadActivity(this);
        // Passing false makes refreshList take the manager's current task list when one exists.
        refreshList(false);
        initUpdateHandler();

        ActionBar bar = getActionBar();
        if (bar != null) {
            // Shows the up affordance; onOptionsItemSelected handles android.R.id.home by
            // finishing.
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        }
        // Must be set here because onResume, which runs after onCreate, uses it to cancel
        // notifications.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 功能说明:刷新或者新建ListView列表
     *
     * 参数：@param isFlush：是否需要刷新
     *
     * 返回值：
     */
    final void refreshList(boolean isFlush) {
        listView = (ListView) findViewById(R.id.showdownloadlist);
        // With isFlush true, or when the manager returns null, mList keeps its previous contents,
        // which start as an empty list.
        if (Browser.downloadTaskManager.getTaskList() != null&& !isFlush) {
            mList = Browser.downloadTaskManager.getTaskList();
        }
        // A new adapter is built on every call, and the click and scroll listeners are attached
        // again below.
        adapter = new DownloadListAdapter(this, mList, Browser.downloadTaskManager, Browser.downloadStatusListener);
        listView.setAdapter(adapter);
        updateEmptyView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                File file = getApkFile(mList.get(position));
                // Only a task with status 16 that also has a save path is opened. Every other
                // case, including status 16 with no path, goes to startDownloadOrPrompt.
                if (mList.get(position).getStatus() == 16 && file != null) {
                    openDownloadedFile(ShowDownloadActivity.this, file.getName(), file);
                } else {
                    startDownloadOrPrompt(ShowDownloadActivity.this,position);
                }
            }
        });
        
        listView.setOnScrollListener(new AbsListView.OnScrollListener(){
        	@Override
        	public void onScrollStateChanged(AbsListView view, int scrollState) {
             
               switch (scrollState) {
               // Starting a drag clears a pending refresh. For example, an update for row 20 while
               // rows 0–9 are visible sets needsRefresh; if the user then drags, the idle branch
               // does nothing unless another off-screen update arrives during the scroll.
               case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
                   needsRefresh = false;
               }
                   break;
               case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
               }
                   break;
               case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                   // 空闲时，如果刚进行刷新，调用一次BaseAdapter.notifyDataSetChanged()
                   if (needsRefresh) {
                   	adapter.notifyDataSetChanged();
                       needsRefresh = false;
                   }
               }
                   break;
               }
           }

           @Override
           public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               
           }
       });
        
    }

    private void initUpdateHandler() {
        // The handler receives this activity so it can call back into it.
        updateHandler = new DownloadUpdateHandler(this);
    }

   
    
    /**
     * 功能说明:刷新列表项
     *
     * 参数：@param taskId 任务id
     * 参数：@param speed 速度
     * 参数：@param status 状态
     * 参数：@param progress 进度
     * 参数：@param needRefresh 是否需要notify
     * 参数：@param updatePosition 列表项位置
     * 返回值：
     */
    final void updateItemView(String taskId, long speed, int status, int progress, boolean needRefresh, int updatePosition) {

        // Only non-null ids are processed. The task is looked up again by id so that sizes and the
        // name come from the manager's current state.
        if ((!(taskId == null)) && taskId != lastTaskId) {  
            DownloadTask task = Browser.downloadTaskManager.findTask(taskId);
            // 包含两种查找方式 ListView内部提供 和通过Tag查找

            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            Log.e("download", "download positon is update "+updatePosition+"firest "+firstPosition+"last " +lastPosition);
            // Rows are patched only when they are on screen. For example, with first 5 and last
            // 12, updatePosition 8 maps to child index 3, because getChildAt counts from the first
            // visible row.
            if (updatePosition >=firstPosition&&updatePosition <=lastPosition) {
            	Log.e("download", "download positon is update ");

            	View itemview = listView.getChildAt( updatePosition - firstPosition);  
            	// The row's views are found by tags made from the task id plus a suffix; the
            	// progress bar is tagged with the bare id.
            	TextView nameTextView = (TextView) itemview.findViewWithTag(taskId + "name");
            	TextView fsizeTextView = (TextView) itemview.findViewWithTag(taskId + "fsize");
                TextView speedTextView = (TextView) itemview.findViewWithTag(taskId + "speed");
               
                TextView totalSizeTextView = (TextView) itemview.findViewWithTag(taskId + "size");
                ProgressBar progressBar = (ProgressBar)itemview.findViewWithTag(taskId);
                    String totalSize = formatSize(task.getTotalSize()); // 总大小
                    String speedText = formatSpeed(speed); // 速度
                    String downloadedSize = formatSize(task.getDownloadedSize()) + "/"; // 完成大小

                    if (progressBar != null && fsizeTextView != null && totalSizeTextView != null && speedTextView != null) {
                    	// A progress value of 0 means it is computed from sizes. For example,
                    	// 524288 bytes of 2097152 gives 524288*100/2097152 = 25. The guard skips a
                    	// total of 0 (division) and a downloaded size above the total.
                    	if (progress==0) {
                    		
                            if (task.getTotalSize() > 0 && task.getDownloadedSize() <= task.getTotalSize()) {
                                progressBar.setProgress((int) (task.getDownloadedSize() * 100 / task.getTotalSize()));
                            }
                            
                        } else
                        {
                        	  progressBar.setProgress(progress);	
                        }
                        fsizeTextView.setText(downloadedSize);
                        totalSizeTextView.setText(totalSize);
                        nameTextView.setText(task.getName());
                        switch (status) {
                            // 下载中
                            case 1: {
                                speedTextView.setText(speedText);
                                progressBar.setVisibility(View.VISIBLE);
                                fsizeTextView.setVisibility(View.VISIBLE);
                                break;
                            }
                            // 等待
                            case 2: {
                                fsizeTextView.setVisibility(View.GONE);
                                speedTextView.setText(getResources().getString(R.string.download_wait));
                                break;
                            }
                            // 暂停
                            case 4: {
                                // 判断网络
                                fsizeTextView.setVisibility(View.VISIBLE);

                                // For a paused task the label depends on the Wi-Fi radio: with
                                // Wi-Fi off it shows the error text instead of the pause text.
                                if (isWifiEnabled(this)) {
                                    speedTextView.setText(getResources().getString(R.string.download_pause));
                                } else {
                                    speedTextView.setText(getResources().getString(R.string.download_error));
                                }
                                break;
                            }
                            // 成功
                            case 16: {
                                speedTextView.setText(getResources().getString(R.string.download_install));
                                progressBar.setVisibility(View.GONE);
                                fsizeTextView.setVisibility(View.GONE);
                                // On success the adapter is rebuilt from the manager's list and
                                // redrawn, so the row switches to its finished layout.
                                refreshList(false);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                            // Status 32 shows the error text and keeps the downloaded-size view
                            // visible.
                            case 32: {
                                fsizeTextView.setVisibility(View.VISIBLE);
                                speedTextView.setText(getResources().getString(R.string.download_error));
                                break;
                            }
                            // Status 8 only blanks the speed text.
                            case 8: {
                                speedTextView.setText(" ");
                                break;
                            }
                            default:
                                break;
                        }
                    }
                

            }else
            {
            	// The row is off screen, so the next idle scroll state triggers one
            	// notifyDataSetChanged.
            	needsRefresh=true;
            }
        }
    }

    int findTaskPosition(ListView listView, List<DownloadTask> taskList, String taskId) {
        // Scans only the visible range, and a later match overwrites an earlier one. taskId must
        // be non-null, and taskList must have entries for every visible position.
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition();
        int position = defaultPosition;
        for (int i = firstPosition; i <= lastPosition; i++) {
            if (taskId.equals(taskList.get(i).getId())) {
                position = i;
            }

        }
        Log.e("download", "download positon is "+position+"firest "+firstPosition+"last " +lastPosition);
        return position;
    }

    /**
     * 功能说明:大小的格式化操作
     *
     * 参数：@param totalSize
     * 参数：@return
     *
     * 返回值：
     */ 
    private String formatSize(long totalSize) {
        // Uses binary units with two decimals. For example, 1536 gives 1536/1024 = 1.5, shown as
        // "1.50KB", and 500 gives "500.00B". The pattern "#.00" drops the leading zero, so a
        // fraction below 1 would print as ".50". Negative sizes fall into the bytes branch.
        DecimalFormat format = new DecimalFormat("#.00");
        String strSize = "0B";
        if (totalSize == 0) {
            return strSize;
        } else if (totalSize < 1024) {
            strSize = format.format((double) totalSize) + "B";
        } else if (totalSize < (1024 * 1024)) {
            strSize = format.format((double) totalSize / 1024) + "KB";
        } else if (totalSize < (1024 * 1024 * 1024)) {
            strSize = format.format((double) totalSize / (1024 * 1024)) + "MB";
        } else {
            strSize = format.format((double) totalSize / (1024 * 1024 * 1024)) + "GB";
        }
        return strSize;
    }

    /**
     * 功能说明:速度格式化
     * 
     * 参数：@param speed
     * 参数：@return 返回值：
     */
    private String formatSpeed(long speed) {
        // Same scaling as formatSize with a "/s" suffix. For example, 2621440 gives 2.5, shown as
        // "2.50MB/s".
        DecimalFormat format = new DecimalFormat("#.00");
        String strSize = "0B/s";
        if (speed == 0) {
            return strSize;
        } else if (speed < 1024) {
            strSize = format.format((double) speed) + "B/s";
        } else if (speed < (1024 * 1024)) {
            strSize = format.format((double) speed / 1024) + "KB/s";
        } else if (speed < (1024 * 1024 * 1024)) {
            strSize = format.format((double) speed / (1024 * 1024)) + "MB/s";
        } else {
            strSize = format.format((double) speed / (1024 * 1024 * 1024)) + "GB/s";
        }
        return strSize;
    }

    // 广播，下载过程中更新UI界面
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only posts a message; the actual update runs when DownloadUpdateHandler
            // handles it.
            updateHandler.sendEmptyMessage(updateMessageWhat);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(updateAction);
        // Registered in onStart and unregistered in onStop; the two calls must stay paired.
        registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到界面的时候，取消已完成任务的Notification
        for (int i = 0; i < mList.size(); i++) {
            DownloadTask task = mList.get(i);
            if (task.getStatus() == 16) {
                // Notification ids are the task ids parsed as ints, so a non-numeric id throws
                // NumberFormatException here.
                notificationManager.cancel(Integer.parseInt(task.getId()));
            }
        }
        // Recomputes the empty-list message, since tasks may have changed while the activity was
        // in the background.
        updateEmptyView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (updateHandler != null) {
            // Drops update messages that are still queued. The receiver stays registered until
            // onStop, so broadcasts that arrive during the pause still queue new ones.
            updateHandler.removeMessages(updateMessageWhat);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Browser.downloadStatusListener.setShowDownloadActivity(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation just closes this screen; any other item returns false.
                finish();
                return true;
        }
        return false;
    }

    /**
     * Open the downloaded file.
     */
    private void openDownloadedFile(Context context, String result, File outputFile) {

        Intent intent = null;
        // Extension arrays are checked in this order and the first match wins; package and apk
        // endings both get the APK intent. If the name matches none of them, the intent stays null
        // and nothing is launched.
        if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingImage))) {
            intent = FileOpenIntents.getImageFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingWebText))) {
            intent = FileOpenIntents.getHtmlFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingPackage))) {
            intent = FileOpenIntents.getApkFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingApk))) {
            intent = FileOpenIntents.getApkFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingAudio))) {
            intent = FileOpenIntents.getAudioFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingVideo))) {
            intent = FileOpenIntents.getVideoFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingText))) {
            intent = FileOpenIntents.getTextFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingPdf))) {
            intent = FileOpenIntents.getPdfFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingWord))) {
            intent = FileOpenIntents.getWordFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingExcel))) {
            intent = FileOpenIntents.getExcelFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileEndingPPT))) {
            intent = FileOpenIntents.getPptFileIntent(outputFile);
        } else if (this.endsWithAny(result, context.getResources().getStringArray(R.array.fileZip))) {
            intent = FileOpenIntents.getZipFileIntent(outputFile);
        }

        if (intent != null) {
            try {
                // When no application can handle the intent, the exception is swallowed and the
                // tap has no visible effect.
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 没有可以打开该文件的应用
            }
        }
    }

    final File getApkFile(DownloadTask task) {
        // Returns a File for any save path, whatever its type, and null only when the task has no
        // save path.
        String apkSavePath = task.getSavePath();
        File apk = null;
        if (null != apkSavePath) {
            apk = new File(apkSavePath);
            String name = apk.getName();
            if (name == null) {
                apk = null;
            }
        }
        Log.e("LOGTAG", "DownloadTask()  apkSavePath " + apkSavePath);
        Log.e("LOGTAG", "DownloadTask()  apk " + task.getName());

        return apk;
    }

    private boolean endsWithAny(String file, String[] dotExtensions) {
        for (String ext : dotExtensions) {
            // Case-sensitive suffix match on the file name; an empty array yields false.
            if (file.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    
    /**
     * 当列表为空的时候须要显示一个TextView
     */
    private void updateEmptyView() {
        TextView mEmptyView = (TextView)findViewById(R.id.no_task);
        // Before the first adapter exists this does nothing; afterwards a count of 0 shows the
        // no_task text.
        if (null != adapter) {
            if (adapter.getCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }
    
    
    public boolean isWifiEnabled(Context context) {
        if (context != null) {
            // Reports whether the Wi-Fi radio is switched on, not whether a network is connected;
            // a null context gives false.
            WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifimanager.isWifiEnabled();
        }
        return false;
    }

    
    /**
     * 功能说明:当条目被点击的时候 如果网络不可用会给立示
     *
     * 参数：@param context
     * 参数：@param position
     * 参数：@return
     *
     * 返回值：browserHint中downloadindata的值
     */
	final boolean startDownloadOrPrompt(Context context, final int position) {

        
        // With Wi-Fi off, a confirmation dialog is shown, and the start and cancel listener
        // classes receive this editor for the browserHint preferences. With Wi-Fi on, the download
        // starts at once.
        SharedPreferences sp = context.getSharedPreferences("browserHint", Context.MODE_PRIVATE);
        
        DownloadTask task = mList.get(position);
        final DownloadManager downloadmanager = Browser.downloadTaskManager;
        final DownloadStatusListener downloadcallback = Browser.downloadStatusListener;

        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean wifiEnabled = wifimanager.isWifiEnabled();

        if (!wifiEnabled) {
            SharedPreferences.Editor editor = sp.edit();
                // show() does not block, so the choice made in the dialog is applied later by the
                // listener objects, not by this method.
                new AlertDialog.Builder(context).setTitle(R.string.is_download).setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(R.string.download_need_data)
                        .setPositiveButton(R.string.ok, new StartDownloadClickListener(this,downloadmanager,task,downloadcallback,editor)).setNegativeButton(R.string.cancel, new CancelDownloadClickListener(this,editor))
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        }).show();
        } else {
        	 // Starts the task through the shared manager with the shared status listener, then
        	 // marks it as status 1 locally.
        	 downloadmanager.startDownload(task, downloadcallback);
             task.setStatus(1);
        }
        
        // Read right after the dialog is shown, so the returned value is the stored one from
        // before the user answers.
        boolean downloadInData =sp.getBoolean("downloadindata", false);
        return downloadInData;
    }
    
    
    /**
     * Assigned in onCreate and read in onResume to cancel notifications of finished tasks.
     */
    private NotificationManager notificationManager;
    
    
    
    
}
