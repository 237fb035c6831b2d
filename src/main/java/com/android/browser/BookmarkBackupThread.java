/*
 * Reads each bookmark's title and URL through the content resolver on a worker thread. It packs
 * the rows that have both values into a JSON payload keyed by the current user's id and posts it
 * to the backupBookmarks cloud endpoint. The endpoint's answer arrives in BackupCallbackListener,
 * which reads startTime and page from this thread. Empty input is reported from here as code 4,
 * and the cursor is closed in finally on every path.
 */
package com.android.browser;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;

import com.android.browser.MyUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BookmarkBackupThread extends Thread {
	ContentResolver mResolver;
	/**
	 * Set when the thread is constructed; BackupCallbackListener compares it with the success time
	 * for its 20 second limit.
	 */
	long startTime = System.currentTimeMillis();
	public volatile boolean stopped = false;
	final BrowserBookmarksPage page;

	public BookmarkBackupThread(BrowserBookmarksPage browserBookmarksPage, ContentResolver resolver) {
		this.page = browserBookmarksPage;
		mResolver = resolver;
	}

	@Override
	public void run() {
		MyUser user = BmobUser.getCurrentUser(BrowserBookmarksPage.mContext, MyUser.class);
		Cursor c = null;
		try {
			c = mResolver.query(Uri.parse("content://com.android.ch.chbrowser/bookmarks"),new String[] { "title", "url" }, null, null, null);
			JSONArray array = new JSONArray();
			JSONObject value = new JSONObject();
			// Stays true until one row with a non-null title and URL is added, so a cursor holding
			// only incomplete rows is still reported as empty.
			boolean isNull = true;
			// With no rows, nothing is sent and code 4 is reported.
			if (c.getCount() == 0) {
				Log.i("BrowserBookmarksPage", "cursor.getCount()==0");
				page.sendResult(4);
			} else {
				Log.i("BrowserBookmarksPage", "cursor.getCount()!==0");
				try {
					c.moveToFirst();
					while (!c.isAfterLast()) {
						String name = c.getString(0);
						// Rows missing either column are skipped rather than sent with null
						// values.
						if (c.getString(1) != null && name != null) {
							Log.i("BrowserBookmarksPage","backup use:" + user.getObjectId() + ",name:"+ c.getString(0) + ",url:" + c.getString(1));
							JSONObject bookmark = new JSONObject();
							bookmark.put("name", c.getString(0));
							bookmark.put("url", c.getString(1));
							array.put(bookmark);
							isNull = false;
						}
						c.moveToNext();
					}
					value.put("user", user.getObjectId());
					value.put("value", array);
				} catch (JSONException e) {
					Log.i("BrowserBookmarksPage", "backup exception:" + e);
					e.printStackTrace();
				}
				if (isNull == false) {
					AsyncCustomEndpoints asyncCloud = new AsyncCustomEndpoints();
					asyncCloud.callEndpoint(BrowserBookmarksPage.mContext, "backupBookmarks", value,new BackupCallbackListener(this));
				} else {
					Log.e("BrowserBookmarksPage", "backup bookmark info is null");
					page.sendResult(4);
				}
			}
		} catch (IllegalStateException e) {
			Log.e("BrowserBookmarksPage", "backupBookmark error:" + e);
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
