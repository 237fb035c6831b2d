/*
 * Builds one row per entry of categories, each a vertical layout holding the category's name and a
 * line of tappable site names read from a string-array resource. A tap posts a message with what 0
 * and the site's url as obj to mHandler, which the owner assigns after construction; while it is
 * null taps do nothing.
 */
package com.android.ch.browser.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.browser.BrowserController;
import com.android.browser.R;

/**
 * The home page's site categories, one row each: its name and its sites. A site tapped is sent
 * to mHandler as the message's obj, its url.
 */
public class HomeListAdapter extends BaseAdapter {
    /**
     * Parallel tables indexed by a category value, so every entry of categories must be 0, 1 or 2;
     * the value 1 picks R.string.itemtwo and R.array.category_life.
     */
    private static final int[] NAMES = { R.string.itemone, R.string.itemtwo, R.string.itemthree };
    private static final int[] SITES = { R.array.category_news, R.array.category_life, R.array.category_fun };
    private final Context context;
    private final int[] categories;
    public Handler mHandler;

    public HomeListAdapter(Context context, int[] categories, BrowserController controller) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int category = categories[position];
        // Rows are built afresh on every call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 16, 16, 16);
        TextView name = new TextView(context);
        name.setText(NAMES[category]);
        row.addView(name);
        LinearLayout links = new LinearLayout(context);
        row.addView(links);
        for (String site : context.getResources().getStringArray(SITES[category])) {
            // Each resource entry has the form name|url, split on the escaped pipe: an entry a|b
            // shows a and sends b.
            final String[] parts = site.split("\\|");
            TextView link = new TextView(context);
            link.setText(parts[0]);
            link.setPadding(0, 8, 24, 8);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHandler != null) {
                        mHandler.obtainMessage(0, parts[1]).sendToTarget();
                    }
                }
            });
            links.addView(link);
        }
        return row;
    }
}
