/*
 * Serves the pager's views straight from pagers.pageViews, using each view as its own page key.
 */
package com.android.browser;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BottomBarPagerAdapter extends PagerAdapter {
    final BottomBarSetPagers pagers;
    
    BottomBarPagerAdapter(BottomBarSetPagers pager){
        pagers = pager;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {   
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;   
    }   
    @Override   
    public int getCount() {   
        // Reads the list size live, so the page count changes whenever pageViews does.
        return pagers.pageViews.size();   
    }   
    @Override   
    public void destroyItem(View container, int position, Object object) {   
        ((ViewPager) container).removeView((View) pagers.pageViews.get(position));   
    }   
    @Override   
    public void finishUpdate(View container) {   
          
    }   
    @Override   
    public Object instantiateItem(View container, int position) {   
        ((ViewPager) container).addView((View) pagers.pageViews.get(position), 0);   
        // Adds the page view at child index 0 and returns that same view for isViewFromObject to
        // match.
        return pagers.pageViews.get(position);   
    }  
}
