/*
 * Adapter for the spinner that picks where a bookmark goes: a homescreen row, bookmarks, another
 * folder and an optional new folder. bindItem maps each adapter position to a fixed slot from 0 to
 * 3, shifting by one when hideHomescreen is false, and getItemId applies the same shift. getView
 * and getDropDownView inflate the platform spinner layouts. They differ only in whether the
 * collapsed view may show the chosen folder's name. setNewFolder, setOtherFolderName and
 * clearNewFolder change the state that getCount and bindItem read.
 */
package com.android.ch.browser.addbookmark;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.browser.R;

public class FolderAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private boolean hasNewFolder;
    private long newFolderId;
    private String newFolderName;
    private String otherFolderName;
    private boolean hideHomescreen;

    public FolderAdapter(Context context, boolean hideHomescreen) {
        this.hideHomescreen = hideHomescreen;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Adds slot 3, which shows folderName; unlike setOtherFolderName, this sends no
     * notifyDataSetChanged.
     */
    public void setNewFolder(long folderId, String folderName) {
        hasNewFolder = true;
        newFolderId = folderId;
        newFolderName = folderName;
    }

    /**
     * Return the id of the newly created folder.
     */
    public long getNewFolderId() {
        // clearNewFolder leaves this id in place, so this still returns the last id passed to
        // setNewFolder.
        return newFolderId;
    }

    private void bindItem(int position, View view, boolean dropDownItem) {
        int textId = 0;
        int imageId = 0;
        if (!hideHomescreen) {
            // Example: with hideHomescreen false, position 0 becomes slot 1 (bookmarks) and
            // position 2 becomes slot 3 (new folder), so slot 0 is never shown.
            position++;
        }
        switch (position) {
            case 0:
                textId = R.string.add_to_homescreen_menu_option;
                imageId = R.drawable.ic_home_holo_dark;
                break;
            case 1:
                textId = R.string.add_to_bookmarks_menu_option;
                imageId = R.drawable.ic_bookmarks_holo_dark;
                break;
            // Slots 2 and 3 share the folder icon; for slot 3 the text is replaced below.
            case 2:
            case 3:
                textId = R.string.add_to_other_folder_menu_option;
                imageId = R.drawable.ic_folder_holo_dark;
                break;
            default:
                break;
        }

        Drawable top = mContext.getResources().getDrawable(imageId);
        TextView textView = (TextView) view;
        if (position == 3) {
            textView.setText(newFolderName);
        } else if (position == 2 && !dropDownItem && otherFolderName != null) {
            textView.setText(otherFolderName);
        } else {
            textView.setText(textId);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(top,null,null,null);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        bindItem(position, convertView, true);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(
                    android.R.layout.simple_spinner_item, parent, false);
        }
        bindItem(position, convertView, false);
        return convertView;
    }

    @Override
    public int getCount() {
        // There are two base rows, plus a homescreen row when hideHomescreen is true and one more
        // for a new folder, so the count is at most four.
        int count = 2;
        if (hideHomescreen) {
            count++;
        }
        if (hasNewFolder) {
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // This uses the same shift as bindItem, so an id always equals the slot (0 homescreen, 1
        // bookmarks, 2 other folder, 3 new folder) whatever the flag.
        if (!hideHomescreen) {
            position++;
        }
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void setOtherFolderName(String name) {
        otherFolderName = name;
        notifyDataSetChanged();
    }

    public void clearNewFolder() {
        // Notifies only when the flag actually changes, so repeated calls trigger no refresh.
        if (hasNewFolder) {
            hasNewFolder = false;
            notifyDataSetChanged();
        }
    }
}
