package com.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The home page's list: the search header and the site categories.
 */
public class MainListView extends ListView {
    public MainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
