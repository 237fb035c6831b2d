/*
 * Builds a tab switcher card for one Tab: a light blue padded vertical layout at least three
 * fifths of the screen's width and height, holding a single black TextView label.
 */
package com.android.browser;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab in the tab switcher: a card with the tab's title, or its address while it has none.
 */
class NavTab extends LinearLayout {
    final Tab tab;

    NavTab(Context context, Tab tab) {
        super(context);
        this.tab = tab;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xe8, 0xf0, 0xfb));
        setPadding(24, 24, 24, 24);
        setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 5);
        setMinimumHeight(context.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        // Falls back from the title to the url, then to the site navigation string; a new tab with
        // empty title and url shows R.string.tab_site_navigation.
        String text = tab.getTitle().isEmpty() ? tab.getUrl() : tab.getTitle();
        title.setText(text.isEmpty() ? context.getString(R.string.tab_site_navigation) : text);
        addView(title);
    }
}
