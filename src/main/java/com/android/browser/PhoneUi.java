/*
 * Adds a tab switcher on top of BaseUi. showTabs inflates the nav screen, gives its NavTabScroller
 * an adapter over TabControl with one NavTab per tab, and a SelectionListener through which taps
 * and swipes come back; the screen covers contentRoot, and navScreen stays non-null while it
 * shows. Picking a tab or creating one hides the switcher and makes that tab current through
 * selectTab, and back hides it before BaseUi sees the key.
 */
package com.android.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The phone's browser window: BaseUi with the bottom bar, whose tabs button shows the tab
 * switcher: tap a tab to switch to it, swipe it away to close it, or open a new one.
 */
public class PhoneUi extends BaseUi implements TabController {
    private View navScreen;
    private NavTabScroller navScroller;
    private BaseAdapter navAdapter;

    public PhoneUi(Activity activity, BrowserController controller) {
        super(activity, controller);
    }

    @Override
    public void showTabs() {
        // Each call inflates a new screen and builds a new adapter.
        navScreen = mActivity.getLayoutInflater().inflate(R.layout.nav_screen, null);
        navScroller = (NavTabScroller) navScreen.findViewById(R.id.scroller);
        navAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mTabControl.getTabCount();
            }

            @Override
            public Object getItem(int position) {
                return mTabControl.getTab(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A new card is built for each position and convertView is not reused, so every
                // card reads the tab's current title.
                NavTab view = new NavTab(mActivity, mTabControl.getTab(position));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps go through the scroller's listener, the same path as the one set
                        // below.
                        navScroller.selectionListener.onSelect(position);
                    }
                });
                return view;
            }
        };
        navScroller.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelect(int index) {
                // Removes the covering screen before the chosen tab is attached and shown.
                hideTabs();
                selectTab(mTabControl.getTab(index));
            }

            @Override
            public void onRemove(int index) {
                closeTab(mTabControl.getTab(index));
                // Closing the last tab leaves none, so a new tab is created and shown instead of
                // redrawing an empty switcher.
                if (mTabControl.getTabCount() == 0) {
                    hideTabs();
                    selectTab(mTabControl.createNewTab(false));
                } else {
                    // Otherwise the adapter reloads, so the remaining cards move into the closed
                    // tab's place.
                    navAdapter.notifyDataSetChanged();
                }
            }
        });
        // The scroller opens at the current tab's position.
        navScroller.setAdapter(navAdapter, mTabControl.getTabPosition(mTabControl.getCurrentTab()));
        navScreen.findViewById(R.id.newtab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tab tab = mTabControl.createNewTab(false);
                // With no tab created, the switcher stays open and the max tabs warning is shown.
                if (tab == null) {
                    showMaxTabsWarning();
                    return;
                }
                hideTabs();
                selectTab(tab);
            }
        });
        contentRoot.addView(navScreen, COVER_SCREEN_PARAMS);
    }

    /**
     * Turns false once hideTabs nulls navScreen.
     */
    boolean isShowingTabs() {
        return navScreen != null;
    }

    private void hideTabs() {
        contentRoot.removeView(navScreen);
        navScreen = null;
    }

    private void selectTab(Tab tab) {
        // TabControl is told first, then the tab's view is attached and BaseUi switched to it.
        mTabControl.setCurrentTab(tab);
        attachTab(tab);
        setCurrentTab(tab);
    }

    /** Closes a tab; when it was current, the tab that TabControl makes current is shown. */
    private void closeTab(Tab tab) {
        onTabClosed(tab);
        mTabControl.removeTab(tab);
        // When TabControl has a current tab but BaseUi shows none after the close, that tab is
        // selected so the window is not left empty.
        if (mTabControl.getCurrentTab() != null && currentTab == null) {
            selectTab(mTabControl.getCurrentTab());
        }
    }

    @Override
    public boolean handleBack() {
        // Back closes the switcher first and is consumed; only with no switcher does BaseUi handle
        // it.
        if (navScreen != null) {
            hideTabs();
            return true;
        }
        return super.handleBack();
    }
}
