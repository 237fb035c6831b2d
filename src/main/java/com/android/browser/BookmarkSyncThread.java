/*
 * Background thread that asks the syncBookmarks cloud endpoint for the current user's bookmarks,
 * sending only the user id. The reply goes to SyncCallbackListener, which uses this thread's
 * resolver, start time and page to apply or report it.
 */
package com.android.browser;

import android.content.ContentResolver;
import android.util.Log;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;

import com.android.browser.MyUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookmarkSyncThread extends Thread {
	ContentResolver mResolver;
	/**
	 * Set at construction and passed to handleSyncResult as the start time of the sync.
	 */
	long startTime = System.currentTimeMillis();
	public volatile boolean stopped = false;
	final BrowserBookmarksPage page;

	public BookmarkSyncThread(BrowserBookmarksPage browserBookmarksPage, ContentResolver resolver) {
		page = browserBookmarksPage;
		mResolver = resolver;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		try {
			MyUser user = BmobUser.getCurrentUser(BrowserBookmarksPage.mContext, MyUser.class);
			JSONArray array = new JSONArray();
			JSONObject value = new JSONObject();
			
			try {		
				value.put("user", user.getObjectId());
			} catch (JSONException e) {
				Log.i("BrowserBookmarksPage", "sync exception:" + e);
				e.printStackTrace();
			}
			AsyncCustomEndpoints asyncCloud = new AsyncCustomEndpoints();
			asyncCloud.callEndpoint(BrowserBookmarksPage.mContext, "syncBookmarks", value,new SyncCallbackListener(this));
		} catch (Exception e) {
			Log.e("BrowserBookmarksPage", "sync exception:" + e);
		}
	}
}
