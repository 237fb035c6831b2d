/*
 * A linear layout for a tab's page errors; setShowState hides it for state 2 and shows it for any
 * other state.
 */
package com.android.browser;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A tab's console of page errors.
 */
class ErrorConsoleView extends LinearLayout {
    private int errorCount;

    ErrorConsoleView(Context context) {
        super(context);
    }

    int getErrorCount() {
        return errorCount;
    }

    void setShowState(int state) {
        setVisibility(state == 2 ? GONE : VISIBLE);
    }
}
