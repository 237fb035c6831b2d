package com.android.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The path of folders above the bookmarks shown: one crumb a level, and a tap on one goes back up
 * to it.
 */
public class BreadCrumbView extends LinearLayout implements View.OnClickListener {
    Context mContext;
    int crumbPadding;
    private final ArrayList<BreadCrumbItem> crumbs = new ArrayList<BreadCrumbItem>();
    private BreadCrumbListener listener;

    public BreadCrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        crumbPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    void setController(BreadCrumbListener listener) {
        this.listener = listener;
    }

    void pushView(String title, Object data) {
        if (!crumbs.isEmpty()) {
            TextView separator = new TextView(mContext);
            separator.setText("›");
            addView(separator);
        }
        BreadCrumbItem crumb = new BreadCrumbItem(this, title, true, data);
        crumb.view.setOnClickListener(this);
        crumbs.add(crumb);
        addView(crumb.view);
    }

    /** Leaves the crumbs up to level, 0 being the first. */
    void popTo(int level) {
        while (crumbs.size() > level + 1) {
            removeView(crumbs.remove(crumbs.size() - 1).view);
            removeViewAt(getChildCount() - 1);
        }
    }

    Object getTopData() {
        return crumbs.isEmpty() ? null : crumbs.get(crumbs.size() - 1).data;
    }

    @Override
    public void onClick(View v) {
        for (int level = 0; level < crumbs.size(); level++) {
            if (crumbs.get(level).view == v) {
                popTo(level);
                if (listener != null) {
                    listener.onCrumbSelected(this, level, crumbs.get(level).data);
                }
                return;
            }
        }
    }
}
