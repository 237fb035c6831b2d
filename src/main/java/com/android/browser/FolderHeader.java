package com.android.browser;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header of a bookmark's context menu: its title and, below, its address or, for a folder,
 * how many bookmarks it holds.
 */
class FolderHeader extends LinearLayout {
    private final TextView title;
    private final TextView url;

    FolderHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(24, 16, 24, 16);
        title = new TextView(context);
        title.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        addView(title);
        url = new TextView(context);
        addView(url);
    }

    void setTitle(CharSequence text) {
        title.setText(text);
    }

    void setUrl(CharSequence text) {
        url.setText(text);
    }
}
