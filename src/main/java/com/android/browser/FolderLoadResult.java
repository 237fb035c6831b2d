package com.android.browser;

/**
 * Where the add-bookmark page starts: the folder searched from (mId), the folder that already
 * holds the page (targetId, -1 for none) with its title, and the path to it as titles and ids.
 */
class FolderLoadResult {
    long mId;
    long targetId = -1;
    String targetTitle;
    String pathTitle;
    String pathUrl;
}
