/*
 * On click, only finishes the pager screen and logs at error level; nothing is called on the
 * controller.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

final class PagerSetListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerSetListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    @Override
    public final void onClick(View view) {
        this.pagers.finish();
        Log.e("BottomBar", "bottom is SetIcon");
    }
}
