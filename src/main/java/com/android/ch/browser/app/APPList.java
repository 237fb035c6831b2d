package com.android.ch.browser.app;

import java.util.List;

/**
 * 应用列表实体
 */

public class APPList {

    /**
     * 3个App
     */
    public List<APP> apps;

    /**
     * 6个Game
     */
    public List<APP> games;

}
