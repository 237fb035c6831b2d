package com.android.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * The open tabs, which one is current, and who is told when their count changes.
 */
public class TabControl {
    static final int MAX_TABS = 8;

    private final BrowserController controller;
    private final ArrayList<Tab> tabs = new ArrayList<Tab>();
    private final ArrayList<TabCountObserver> observers = new ArrayList<TabCountObserver>();
    private Tab current;

    TabControl(BrowserController controller) {
        this.controller = controller;
    }

    boolean canCreateNewTab() {
        return tabs.size() < MAX_TABS;
    }

    /** Opens a tab, current if no other is; null when no more tabs may open. */
    Tab createNewTab(boolean privateBrowsing) {
        if (!canCreateNewTab()) {
            return null;
        }
        Tab tab = new Tab(controller, privateBrowsing);
        tabs.add(tab);
        if (current == null) {
            current = tab;
        }
        notifyCountChanged();
        return tab;
    }

    /** Closes a tab; when it was current, the one before it (or else the first) becomes current. */
    void removeTab(Tab tab) {
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        tabs.remove(index);
        if (current == tab) {
            current = tabs.isEmpty() ? null : tabs.get(Math.max(0, index - 1));
        }
        tab.destroy();
        notifyCountChanged();
    }

    boolean setCurrentTab(Tab tab) {
        if (!tabs.contains(tab)) {
            return false;
        }
        current = tab;
        return true;
    }

    public Tab getCurrentTab() {
        return current;
    }

    public Tab getTab(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    int getTabPosition(Tab tab) {
        return tabs.indexOf(tab);
    }

    List<Tab> getTabs() {
        return tabs;
    }

    void registerTabCountObserver(TabCountObserver observer) {
        observers.add(observer);
    }

    private void notifyCountChanged() {
        for (TabCountObserver observer : observers) {
            observer.onTabCountChanged();
        }
    }
}
