/*
 * Builds a list of visited pages from the history provider, newest visit first, and passes a
 * tapped page's address to the hosting activity. onCreateView reads the whole cursor into items
 * before creating the list. The click handler indexes that same list by position, so the adapter's
 * rows and items must stay in the same order.
 */
package com.android.browser;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The history: the pages visited, the last visited first; a tap opens one.
 */
public class BrowserHistoryPage extends Fragment implements AdapterView.OnItemClickListener {
    private final ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Columns are read by index below, so this projection's order (url, title, visits,
        // created, date) must match the getString, getInt and getLong calls. Sorting by date
        // descending puts the latest visit at position 0.
        Cursor c = getActivity().getContentResolver().query(BookmarkUtils.HISTORY_URI,
                new String[] { "url", "title", "visits", "created", "date" }, null, null, "date DESC");
        while (c.moveToNext()) {
            HistoryItem item = new HistoryItem();
            item.url = c.getString(0);
            item.title = c.getString(1);
            item.visits = c.getInt(2);
            item.created = c.getLong(3);
            item.lastVisited = c.getLong(4);
            items.add(item);
        }
        c.close();
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<HistoryItem>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // text1 shows the title, or the address when the title is null; text2 always shows
                // the address.
                HistoryItem item = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(item.title == null ? item.url : item.title);
                ((TextView) view.findViewById(android.R.id.text2)).setText(item.url);
                return view;
            }
        });
        list.setOnItemClickListener(this);
        return list;
    }

    /**
     * The hosting activity must implement FolderPickerView or this cast throws; ComboViewActivity
     * does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((FolderPickerView) getActivity()).openUrl(items.get(position).url);
    }
}
