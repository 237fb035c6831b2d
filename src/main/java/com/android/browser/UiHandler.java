package com.android.browser;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * The window's timed messages: 1 hides an idle title bar, 2 hides the bottom bar, 20011 shows the
 * first-run notice, 100011 adds the search shortcut; the rest go to the window.
 */
class UiHandler extends Handler {
    final BaseUi baseUi;

    UiHandler(BaseUi baseUi) {
        this.baseUi = baseUi;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            baseUi.hideTitleBarIfIdle();
            break;
        case 2:
            baseUi.hideBottomBar();
            break;
        case 20011:
            new AlertDialog.Builder(baseUi.mActivity).setTitle(R.string.application_name)
                    .setMessage(R.string.first_run_notice).setPositiveButton(R.string.ok, null).show();
            break;
        case 100011:
            baseUi.addSearchShortcut();
            break;
        default:
            baseUi.handleMessage(msg);
            break;
        }
    }
}
