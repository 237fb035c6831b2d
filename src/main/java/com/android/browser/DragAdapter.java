/*
 * Gives the home-page grid one centered text view per top site, showing the site's title. DragGrid
 * reorders those sites in place through move. navSites is stored next to topSites but plays no
 * part in the count, the items or the views.
 */
package com.android.browser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The home page grid: the top sites, which the user can reorder by dragging.
 */
public class DragAdapter extends BaseAdapter {
    private final Context context;
    public ArrayList<SiteItem> topSites;
    public ArrayList<SiteItem> navSites;

    public DragAdapter(Context context, ArrayList<SiteItem> topSites, ArrayList<SiteItem> navSites) {
        this.context = context;
        this.topSites = topSites;
        this.navSites = navSites;
    }

    /** Moves the site at one place to another; the sites between shift by one. */
    void move(int from, int to) {
        // Equal or out-of-range positions are ignored. Moving 0 to 2 in [A,B,C,D] removes A to
        // leave [B,C,D], then inserts it at 2 to give [B,C,A,D].
        if (from == to || from < 0 || to < 0 || from >= topSites.size() || to >= topSites.size()) {
            return;
        }
        topSites.add(to, topSites.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topSites.size();
    }

    @Override
    public Object getItem(int position) {
        return topSites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a site's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        view.setText(topSites.get(position).title);
        return view;
    }
}
