package com.android.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.listener.CloudCodeListener;

import com.android.ch.browser.provider.BookmarksProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Timer;

/**
 * The bookmarks page: the bookmarks and folders of one folder, the path of folders above it, and
 * a context menu to open a bookmark, open all of a folder or delete; and the member's cloud copy
 * of the bookmarks: back up, sync back, clear the cloud copy, clear the local bookmarks. A cloud
 * action waits 20 seconds at most; its dialog can cancel it, and a result after that is dropped.
 */
public class BrowserBookmarksPage extends Fragment implements BreadCrumbListener, AdapterView.OnItemClickListener {
    static Context mContext;
    static boolean sCanceled;
    static Dialog sBackupDialog;
    static Dialog sSyncDialog;
    Timer timer = new Timer();
    private Handler handler;
    SelectionCallback mSelectionCallback;
    private BookmarkAdapter adapter;
    private BreadCrumbView crumbs;
    private View empty;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        mSelectionCallback = new FolderPickerCallback((FolderPickerView) activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bookmarks_page, container, false);
        handler = new BookmarkSyncHandler(this);
        root.findViewById(R.id.backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backup();
            }
        });
        root.findViewById(R.id.sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sync();
            }
        });
        root.findViewById(R.id.clear_local).setOnClickListener(new LocalClearClickListener(this, null));
        root.findViewById(R.id.clear_cloud).setOnClickListener(new CloudClearClickListener(this, null));
        crumbs = (BreadCrumbView) root.findViewById(R.id.crumbs);
        crumbs.setController(this);
        crumbs.pushView(getString(R.string.bookmarks), BookmarksProvider.ROOT_FOLDER);
        empty = root.findViewById(android.R.id.empty);
        ListView list = (ListView) root.findViewById(R.id.list);
        adapter = new BookmarkAdapter(getActivity(), 1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        registerForContextMenu(list);
        loadFolder(BookmarksProvider.ROOT_FOLDER);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.changeCursor(null);
    }

    private void loadFolder(long folder) {
        adapter.changeCursor(getActivity().getContentResolver().query(BookmarkUtils.getBookmarksUri(getActivity()),
                BookmarkColumns.PROJECTION, "parent = ?", new String[] { Long.toString(folder) },
                "folder DESC, position, _id"));
        empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** The folder shown, after a bookmark was added or deleted. */
    private void reload() {
        loadFolder((Long) crumbs.getTopData());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = adapter.getCursorItem(position);
        boolean isFolder = cursor.getInt(6) != 0;
        if (!mSelectionCallback.onCursorChosen(cursor, isFolder) && isFolder) {
            crumbs.pushView(cursor.getString(2), cursor.getLong(0));
            loadFolder(cursor.getLong(0));
        }
    }

    @Override
    public void onCrumbSelected(BreadCrumbView widget, int level, Object data) {
        loadFolder((Long) data);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        Cursor cursor = adapter.getCursorItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        FolderHeader header = new FolderHeader(getActivity());
        header.setTitle(cursor.getString(2));
        if (cursor.getInt(6) != 0) {
            new FolderCountTask(getActivity(), header).execute(cursor.getLong(0));
            menu.add(0, R.id.open_all_context_menu_id, 0, R.string.open_all_in_new_window);
        } else {
            header.setUrl(getBookmarkUrl(cursor));
            menu.add(0, R.id.open_context_menu_id, 0, R.string.open_bookmark);
        }
        menu.add(0, R.id.delete_context_menu_id, 0, R.string.remove_bookmark);
        menu.setHeaderView(header);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setOnMenuItemClickListener(new ContextItemClickListener(this));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Cursor cursor = adapter.getCursorItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        long id = cursor.getLong(0);
        switch (item.getItemId()) {
        case R.id.open_context_menu_id:
            return mSelectionCallback.onCursorChosen(cursor, false);
        case R.id.open_all_context_menu_id:
            new FolderContentsTask(this, id).execute();
            return true;
        case R.id.delete_context_menu_id:
            getActivity().getContentResolver().delete(BookmarkUtils.getBookmarksUri(getActivity()),
                    "_id = ? OR parent = ?", new String[] { Long.toString(id), Long.toString(id) });
            reload();
            return true;
        default:
            return false;
        }
    }

    void sendResult(int code) {
        handler.sendEmptyMessage(code);
    }

    boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static MyUser member() {
        return BmobUser.getCurrentUser(mContext, MyUser.class);
    }

    /** Opens a cloud action's dialog, with its cancel button and its 20-second timeout. */
    private Dialog startCloudAction(int message, android.content.DialogInterface.OnClickListener cancel,
            java.util.TimerTask timeout) {
        sCanceled = false;
        Dialog dialog = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setNegativeButton(R.string.cancel, cancel).setCancelable(false).show();
        timer = new Timer();
        timer.schedule(timeout, 20000);
        return dialog;
    }

    private void backup() {
        if (!isNetworkConnected()) {
            Toast.makeText(mContext, R.string.pleasecontected, Toast.LENGTH_SHORT).show();
            return;
        }
        sBackupDialog = startCloudAction(R.string.backing_up, new BackupCancelListener(this), new BackupTimeoutTask(this));
        if (member() == null) {
            sendResult(7);
        } else {
            new BookmarkBackupThread(this, getActivity().getContentResolver()).start();
        }
    }

    private void sync() {
        if (!isNetworkConnected()) {
            Toast.makeText(mContext, R.string.pleasecontected, Toast.LENGTH_SHORT).show();
            return;
        }
        sSyncDialog = startCloudAction(R.string.syncing, new SyncCancelListener(this), new SyncTimeoutTask(this));
        if (member() == null) {
            sendResult(6);
        } else {
            new BookmarkSyncThread(this, getActivity().getContentResolver()).start();
        }
    }

    /** Writes the member's cloud list into the local bookmarks, leaving out addresses already there. */
    void handleSyncResult(ContentResolver resolver, Object result, long startTime) {
        JSONArray list;
        try {
            list = new JSONArray(String.valueOf(result));
        } catch (JSONException e) {
            list = new JSONArray();
        }
        if (list.length() == 0) {
            sendResult(5);
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject bookmark = list.optJSONObject(i);
            String url = bookmark.optString("url");
            Cursor c = resolver.query(BookmarkUtils.getBookmarksUri(mContext), new String[] { "_id" },
                    "url = ? AND folder = 0", new String[] { url }, null);
            boolean known = c.moveToFirst();
            c.close();
            if (!known) {
                ContentValues values = new ContentValues();
                values.put("title", bookmark.optString("name"));
                values.put("url", url);
                values.put("parent", BookmarksProvider.ROOT_FOLDER);
                resolver.insert(BookmarkUtils.getBookmarksUri(mContext), values);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
        if (System.currentTimeMillis() - startTime <= 20000) {
            sendResult(3);
        }
    }

    void clearLocalBookmarks() {
        getActivity().getContentResolver().delete(BookmarkUtils.getBookmarksUri(getActivity()), "_id != ?",
                new String[] { Long.toString(BookmarksProvider.ROOT_FOLDER) });
        reload();
        Toast.makeText(mContext, R.string.local_bookmarks_cleared, Toast.LENGTH_SHORT).show();
    }

    void clearCloudBookmarks() {
        MyUser user = member();
        if (user == null) {
            Toast.makeText(mContext, R.string.net_need_login, Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("user", user.getObjectId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new AsyncCustomEndpoints().callEndpoint(mContext, "clearBookmarks", request, new CloudCodeListener() {
            @Override
            public void onSuccess(Object result) {
                Toast.makeText(mContext, R.string.cloud_bookmarks_cleared, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(mContext, R.string.net_need_login, Toast.LENGTH_LONG).show();
            }
        });
    }

    static String getBookmarkUrl(Cursor cursor) {
        return cursor.getString(1);
    }
}
