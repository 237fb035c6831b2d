package com.android.browser;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.ch.browser.provider.BookmarksProvider;

/**
 * The bookmarks page: the bookmarks and folders of one folder, the path of folders above it, and
 * a context menu to open a bookmark, open all of a folder or delete.
 */
public class BrowserBookmarksPage extends Fragment implements BreadCrumbListener, AdapterView.OnItemClickListener {
    static Context mContext;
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

    static String getBookmarkUrl(Cursor cursor) {
        return cursor.getString(1);
    }
}
