package com.android.browser;

/**
 * The attributes of the app's own views, as R.styleable gives them.
 */
public final class Styleable {
    /** APPView: 0 title, 1 url, 2 icon, 3 iconWidth, 4 iconHeight. */
    public static final int[] AppView = R.styleable.AppView;
}
