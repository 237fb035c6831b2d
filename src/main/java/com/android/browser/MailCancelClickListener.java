/*
 * Closes the feedback mail activity when its cancel view is clicked, dropping what the user typed;
 * nothing is sent.
 */
package com.android.browser;

import android.view.View;

/**
 * Leaves the feedback mail screen without sending.
 */
class MailCancelClickListener implements View.OnClickListener {
    final MailToolActivity activity;

    MailCancelClickListener(MailToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
