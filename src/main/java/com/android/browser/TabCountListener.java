/*
 * When the tab count changes, rewrites the bottom bar's count text with the current value from its
 * tabControl.
 */
package com.android.browser;

class TabCountListener implements TabCountObserver {
    final BottomBar bottomBar;

    TabCountListener(final BottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void onTabCountChanged() {
      bottomBar.tabCountView.setText(Integer.toString(bottomBar.tabControl.getTabCount()));
    }
}
