package com.android.browser;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * The black frame that holds a page's full-screen custom view (a video).
 */
class FullscreenContainer extends FrameLayout {
    FullscreenContainer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }
}
