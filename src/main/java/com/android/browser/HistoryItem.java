/*
 * Plain holder for one history entry's URL, title, visit count and timestamps.
 */
package com.android.browser;

final class HistoryItem {
    public long lastVisited;
    public long created;
    public int visits;
    public String url;
    public String title;
}
