package com.android.browser;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Individual element in a BreadCrumbView
 */
class BreadCrumbItem {
    /**
     * Constructor
     * @param breadCrumbView The widget for this view
     * @param title Title of the bread crumb
     * @param selected True if the item is initially selected
     * @param data Tag associated with this bread crumb
     */
    public BreadCrumbItem(BreadCrumbView breadCrumbView, String title, boolean selected,
            Object data) {
        // Must be assigned before createTextView, which reads the widget's context and
        // crumbPadding.
        this.breadCrumbView = breadCrumbView;
        View view = createTextView(title);
        setItem(view, selected, data);
    }

    /**
     * Sets the display state and other data associated with this crumb
     * @param view The view associated with this selectable bread crumb item
     * @param selected Whether the item is selected for its current depth
     * @param data Object to tag with this item.
     */
    private void setItem(View view, boolean selected, Object data) {
        this.selected = selected;
        this.view = view;
        this.data = data;
    }

    /**
     * Creates a new TextView that becomes a visual selectable crumb.
     * @param title Title of the bread crumb
     */
    private TextView createTextView(String title) {
        // Setup the bread crumb's text View
        TextView text = new TextView(breadCrumbView.mContext);
        // Applies the platform medium text style, then horizontal padding from crumbPadding with
        // no vertical padding.
        text.setTextAppearance(breadCrumbView.mContext, android.R.style.TextAppearance_Medium);
        text.setPadding(breadCrumbView.crumbPadding, 0, breadCrumbView.crumbPadding, 0);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setText(title);
        // Width wraps the title and height fills the crumb row. The text stays on a single line
        // and long titles are cut with a trailing ellipsis.
        text.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);

        return text;
    }

    /**
     * Public and mutable; setItem assigns selected, view and data together.
     */
    public boolean selected;
    public View view;
    public Object data;
    final BreadCrumbView breadCrumbView;
}
