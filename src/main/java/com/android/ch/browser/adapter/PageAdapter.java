/*
 * Serves a fixed list of page views to a ViewPager, using each view itself as the page key, so
 * isViewFromObject is plain identity.
 */
package com.android.ch.browser.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The home view's pages. A page moves to the pager that shows it, as all tabs share the pages.
 */
public class PageAdapter extends PagerAdapter {
    private final ArrayList<View> pages;

    /**
     * The list is kept by reference, so later changes to it change what getCount reports.
     */
    public PageAdapter(ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, so a page still attached to another pager is detached
        // before being added to this one.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        ((ViewPager) container).addView(page);
        return page;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
