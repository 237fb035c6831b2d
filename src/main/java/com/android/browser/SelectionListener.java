package com.android.browser;

/**
 * Told when a tab of the switcher is picked or swiped away.
 */
interface SelectionListener {
    void onSelect(int index);

    void onRemove(int index);
}
