package com.android.browser;

import android.app.Activity;
import android.content.Intent;

import java.util.TimerTask;

/**
 * Starts the given intent from the given activity when the timer fires.
 */
class DelayedLaunchTask extends TimerTask {
    private final Activity activity;
    private final Intent intent;

    DelayedLaunchTask(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
