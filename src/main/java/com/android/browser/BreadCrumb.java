/*
 * Builds one breadcrumb entry: a single-line, end-ellipsized, medium-text TextView that uses the
 * owning BreadCrumbView's context and padding, paired with caller-supplied data and a selectable
 * flag. The owner's mContext and crumbPadding must already be set when the constructor runs, since
 * both are read here.
 */
package com.android.browser;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class BreadCrumb {
    public Object data;
    public View view;
    public boolean selectable;
    final BreadCrumbView owner;

    public BreadCrumb(BreadCrumbView breadCrumbView,
            String title, boolean isSelectable, Object data) {
        super();
        this.owner = breadCrumbView;

        TextView breadCrumb = new TextView(
                owner.mContext);
        breadCrumb.setTextAppearance(
                owner.mContext, android.R.style.TextAppearance_Medium);
        breadCrumb.setPadding(owner.crumbPadding, 0, owner.crumbPadding, 0);
        breadCrumb.setGravity(Gravity.CENTER_VERTICAL);
        breadCrumb.setText(title);
        // Width follows the title while height matches the parent, so CENTER_VERTICAL centers the
        // text over the full row height.
        breadCrumb.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        breadCrumb.setSingleLine();
        breadCrumb.setEllipsize(TextUtils.TruncateAt.END);

        this.selectable = isSelectable;
        this.view = breadCrumb;
        this.data = data;
    }
}
