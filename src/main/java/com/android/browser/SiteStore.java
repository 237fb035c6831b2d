/*
 * Stores the home page sites in one "sites" table, where a kind column separates the top sites (0)
 * from the navigation sites (1) and a position column keeps each list's order. One instance is
 * shared and is rebuilt whenever a different database is passed in. getTopSites seeds the table
 * from the site-navigation content provider when the table has no rows at all, then reads the top
 * sites back; save only inserts, so replacing a list needs clearSites first.
 */
package com.android.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page grid's sites in their order, kept in the site database. The first time, the top
 * sites are the navigation sites of the site-navigation provider.
 */
public class SiteStore {
    private static final int TOP = 0;
    private static final int NAV = 1;
    private static SiteStore instance;
    private final SQLiteDatabase db;
    private final Context context;

    private SiteStore(SQLiteDatabase db, Context context) {
        this.db = db;
        // The application context is kept, so the shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static SiteStore getInstance(SQLiteDatabase db, Context context) {
        // Databases are compared by identity, so a caller with a new database handle gets a store
        // bound to it.
        if (instance == null || instance.db != db) {
            instance = new SiteStore(db, context);
        }
        return instance;
    }

    public List<SiteItem> getTopSites() {
        Cursor all = db.query("sites", null, null, null, null, null, null);
        // Rows of either kind count: if only navigation sites exist, no seeding happens and the
        // top list can come back empty.
        boolean empty = !all.moveToFirst();
        all.close();
        if (empty) {
            // If the provider returns no sites, the table stays empty and the provider is queried
            // again on the next call.
            saveTopSites(navigationSites());
        }
        return load(TOP);
    }

    public List<SiteItem> getNavSites() {
        return load(NAV);
    }

    public void clearSites() {
        db.delete("sites", null, null);
    }

    public void saveTopSites(List<SiteItem> sites) {
        save(TOP, sites);
    }

    public void saveNavSites(List<SiteItem> sites) {
        save(NAV, sites);
    }

    private List<SiteItem> load(int kind) {
        ArrayList<SiteItem> sites = new ArrayList<SiteItem>();
        // Rows are sorted by position, so the list comes back in the order saved: the item saved
        // at index i sits at position i.
        Cursor c = db.query("sites", new String[] { "title", "url" }, "kind = ?",
                new String[] { String.valueOf(kind) }, null, null, "position");
        while (c.moveToNext()) {
            sites.add(new SiteItem(c.getString(0), c.getString(1)));
        }
        c.close();
        return sites;
    }

    private void save(int kind, List<SiteItem> sites) {
        for (int i = 0; i < sites.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("kind", kind);
            // Positions restart at 0 on each save; saving a second list of the same kind without
            // clearing gives two rows for each position.
            values.put("position", i);
            values.put("title", sites.get(i).title);
            values.put("url", sites.get(i).url);
            db.insert("sites", null, values);
        }
    }

    private List<SiteItem> navigationSites() {
        ArrayList<SiteItem> sites = new ArrayList<SiteItem>();
        // Only the title and url columns are read, in the provider's order.
        Cursor c = context.getContentResolver().query(
                Uri.parse("content://com.android.ch.browser.site_navigation/websites"),
                new String[] { "title", "url" }, null, null, null);
        while (c.moveToNext()) {
            sites.add(new SiteItem(c.getString(0), c.getString(1)));
        }
        c.close();
        return sites;
    }
}
