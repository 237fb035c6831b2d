package com.android.browser;

/**
 * What opens the addresses picked on the bookmarks and history pages.
 */
interface FolderPickerView {
    void openUrl(String url);

    void openUrls(String... urls);
}
