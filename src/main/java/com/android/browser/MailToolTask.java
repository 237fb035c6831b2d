package com.android.browser;

import android.widget.Toast;

/**
 * Shows how sending went: on success the screen closes; on a failure it says why and stays, so
 * the user can try again.
 */
class MailToolTask implements Runnable {
    final MailToolActivity activity;

    MailToolTask(MailToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.logText == null) {
            Toast.makeText(activity, R.string.mail_sent, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, activity.getString(R.string.mail_failed, activity.logText), Toast.LENGTH_LONG).show();
            activity.findViewById(R.id.send).setEnabled(true);
        }
    }
}
