package com.android.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.ch.browser.addbookmark.FolderAdapter;
import com.android.ch.browser.addbookmark.FolderSelectListener;
import com.android.ch.browser.addbookmark.FolderSpinner;
import com.android.ch.browser.provider.BookmarksProvider;

import java.util.ArrayList;

/**
 * The add-bookmark page: the page's title and address, saved into the folder chosen in the
 * spinner: Bookmarks, or another folder (an existing one or a new one) picked from a list. A page
 * already bookmarked starts in the folder that holds it.
 */
public class AddBookmarkFolderForOP01Menu extends Activity implements FolderSelectListener, View.OnClickListener {
    Bundle mLoaderArgs;
    long mCurrentFolderId = BookmarksProvider.ROOT_FOLDER;
    FolderAdapter mFolderAdapter;
    FolderSpinner mFolderSpinner;
    private EditText title;
    private EditText address;
    private TextView folderPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bookmark);
        title = (EditText) findViewById(R.id.title);
        address = (EditText) findViewById(R.id.address);
        folderPath = (TextView) findViewById(R.id.folder_path);
        title.setText(getIntent().getStringExtra("title"));
        address.setText(getIntent().getStringExtra("url"));
        mFolderAdapter = new FolderAdapter(this, false);
        mFolderSpinner = (FolderSpinner) findViewById(R.id.folder);
        mFolderSpinner.setAdapter(mFolderAdapter);
        mFolderSpinner.setFolderListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        mLoaderArgs = new Bundle();
        mLoaderArgs.putString("url", address.getText().toString());
        getLoaderManager().initLoader(0, null, new FolderLoaderCallbacks(this));
    }

    /** Shows the path of the folder that holds the page, and chooses that folder once it is listed. */
    void setFolderPath(String pathTitle, String pathUrl) {
        folderPath.setText(pathTitle);
        mFolderSpinner.post(new Runnable() {
            @Override
            public void run() {
                mFolderAdapter.notifyDataSetChanged();
                mFolderSpinner.setSelection(mFolderAdapter.getCount() - 1);
            }
        });
    }

    @Override
    public void onFolderSelected(long id) {
        if (id == 1) {
            mCurrentFolderId = BookmarksProvider.ROOT_FOLDER;
            folderPath.setText(R.string.bookmarks);
        } else if (id == 2) {
            chooseFolder();
        } else {
            mCurrentFolderId = mFolderAdapter.getNewFolderId();
        }
    }

    /** Lists the folders, with a new folder first, for the "other folder" entry. */
    private void chooseFolder() {
        final ArrayList<Long> ids = new ArrayList<Long>();
        final ArrayList<String> names = new ArrayList<String>();
        names.add(getString(R.string.new_folder));
        Cursor c = getContentResolver().query(BookmarkUtils.getBookmarksUri(this), new String[] { "_id", "title" },
                "folder = 1 AND _id != ?", new String[] { Long.toString(BookmarksProvider.ROOT_FOLDER) }, "title");
        while (c.moveToNext()) {
            ids.add(c.getLong(0));
            names.add(c.getString(1));
        }
        c.close();
        new AlertDialog.Builder(this).setTitle(R.string.add_to_other_folder_menu_option)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            newFolder();
                        } else {
                            useFolder(ids.get(which - 1), names.get(which));
                        }
                    }
                }).show();
    }

    private void newFolder() {
        final EditText name = new EditText(this);
        new AlertDialog.Builder(this).setTitle(R.string.new_folder).setView(name)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ContentValues values = new ContentValues();
                        values.put("title", name.getText().toString());
                        values.put("folder", 1);
                        values.put("parent", BookmarksProvider.ROOT_FOLDER);
                        useFolder(ContentUris.parseId(getContentResolver().insert(
                                BookmarkUtils.getBookmarksUri(AddBookmarkFolderForOP01Menu.this), values)),
                                name.getText().toString());
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void useFolder(long id, String name) {
        mFolderAdapter.setNewFolder(id, name);
        mFolderAdapter.notifyDataSetChanged();
        mFolderSpinner.setSelection(mFolderAdapter.getCount() - 1);
        folderPath.setText(getString(R.string.bookmarks) + " › " + name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.save) {
            ContentValues values = new ContentValues();
            values.put("title", title.getText().toString());
            values.put("url", address.getText().toString());
            values.put("folder", 0);
            values.put("parent", mCurrentFolderId);
            values.put("created", System.currentTimeMillis());
            getContentResolver().insert(BookmarkUtils.getBookmarksUri(this), values);
            Toast.makeText(this, R.string.bookmark_saved, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
