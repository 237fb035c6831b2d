package com.android.browser;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.ch.browser.app.APPBank;
import com.android.ch.browser.reader.ScriptManager;
import com.download.core.DownloadManager;

import java.io.File;

/**
 * The application: sets up the settings and the downloads, and holds the site database of the
 * home page grid.
 */
public class Browser extends Application {
    private static Browser instance;
    /** The download manager and its listener, each known under the names its callers use. */
    static DownloadManager downloadManager;
    static DownloadManager downloadTaskManager;
    static DownloadStatusListener downloadStatusListener;
    static DownloadStatusListener downloadHelper;
    static DownloadStatusListener downloadListener;
    private SQLiteOpenHelper siteHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BrowserSettings.initialize(this);
        APPBank.createInstance(this);
        ScriptManager.createInstance2(this);
        downloadManager = new DownloadManager(new File(getExternalFilesDir(null), "download"));
        downloadTaskManager = downloadManager;
        downloadStatusListener = new DownloadStatusListener(this);
        downloadHelper = downloadStatusListener;
        downloadListener = downloadStatusListener;
    }

    public static Browser getInstance() {
        return instance;
    }

    public SQLiteDatabase getSiteDatabase() {
        if (siteHelper == null) {
            siteHelper = new SQLiteOpenHelper(this, "sites.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE sites (_id INTEGER PRIMARY KEY, kind INTEGER, position INTEGER, title TEXT, url TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return siteHelper.getWritableDatabase();
    }
}
