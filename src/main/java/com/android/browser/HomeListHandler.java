package com.android.browser;

import android.os.Handler;
import android.os.Message;

/**
 * Loads the site tapped in the home page's category list, counting the click.
 */
class HomeListHandler extends Handler {
    final BaseUi baseUi;

    HomeListHandler(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    @Override
    public void handleMessage(Message msg) {
        baseUi.clickCount++;
        baseUi.mController.loadUrl((String) msg.obj);
    }
}
