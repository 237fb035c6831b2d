package com.android.browser;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

final class PagerHomeListener implements View.OnClickListener {
    final BottomBarSetPagers pagers;

    PagerHomeListener(BottomBarSetPagers bottomBarSetPagers) {
        super();
        this.pagers = bottomBarSetPagers;
    }

    @Override
    public final void onClick(View view) {
        // The result must be set before finish(), or the caller never receives it. The caller
        // reads pending from the homepageState extra.
        this.pagers.goHome();
        this.pagers.pending = true;
        Intent results = new Intent();
        results.putExtra("homepageState", this.pagers.pending);
        this.pagers.setResult(Activity.RESULT_OK, results);
        Log.e("baseUi", "baseUi is hh" + this.pagers.pending);
        this.pagers.finish();
        Log.e("BottomBar", "bottom is HomePageIcon" + BrowserSettings.getInstance().getHomePage());
    }
}
