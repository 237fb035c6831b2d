package com.android.ch.browser.app;

/**
 * app（可快速跳转的应用）实体
 * apps、games 都是这一个对象
 */
public class APP {

    /**
     * 应用名称
     */
    public String name;

    /**
     * 应用包名
     */
    public String pkg;

    /**
     * logo地址
     */
    public String logo;

    /**
     * url地址
     */
    public String url;

}
