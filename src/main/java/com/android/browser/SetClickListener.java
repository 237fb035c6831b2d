/*
 * Opens the settings through the bottom bar's controller when the settings button is tapped, and
 * logs it.
 */
package com.android.browser;

import android.util.Log;
import android.view.View;

class SetClickListener implements View.OnClickListener {

    final BottomBar bottomBar;

    SetClickListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

	@Override
	public void onClick(View v) {
	   bottomBar.controller.openSettings();
	   Log.i("set","setsuccess");
	}

}
