/*
 * Builds the bar above the page as a vertical stack of the url bar and a horizontal progress bar,
 * and adds itself to the window through the ui's addTopBarView while being constructed. Callers
 * feed load progress through setProgress and switch the whole bar with show and hide, whose flag
 * isShowing reports; isBusy asks the url bar whether a load is running.
 */
package com.android.browser;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The bar above the page: the url bar and the load progress.
 */
public class TitleBar extends LinearLayout {
    private final UrlBar urlBar;
    private final ProgressBar progress;
    private boolean showing = true;

    TitleBar(Activity activity, BrowserController controller, BaseUi ui, ViewGroup mainContent) {
        super(activity);
        setOrientation(VERTICAL);
        urlBar = new UrlBar(activity, controller);
        addView(urlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(100);
        addView(progress, new LayoutParams(LayoutParams.MATCH_PARENT, 6));
        ui.addTopBarView(this);
    }

    UrlBar getUrlBar() {
        return urlBar;
    }

    void setProgress(int value) {
        progress.setProgress(value);
        // The progress line disappears once a value reaches the maximum of 100 set in the
        // constructor, so 40 shows it and 100 hides it.
        progress.setVisibility(value >= 100 ? INVISIBLE : VISIBLE);
    }

    void show() {
        showing = true;
        setVisibility(VISIBLE);
    }

    void hide() {
        showing = false;
        setVisibility(GONE);
    }

    boolean isShowing() {
        return showing;
    }

    boolean isBusy() {
        return urlBar.isLoading();
    }

    boolean isScrolling() {
        return false;
    }

    void onScrollChanged() {
    }

    void onResume() {
        show();
    }

    void refresh() {
    }

    void updateTabToolbar(Tab tab, boolean visible) {
    }
}
