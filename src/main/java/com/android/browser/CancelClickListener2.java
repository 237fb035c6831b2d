package com.android.browser;

import android.view.View;

/**
 * Leaves the feedback mail screen without sending.
 */
class CancelClickListener2 implements View.OnClickListener {
    final MailToolActivity activity;

    CancelClickListener2(MailToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
