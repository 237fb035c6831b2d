/*
 * Retrofit GET of the promotion list, relative to the configured base URL, decoded into an
 * APPList.
 */
package com.android.ch.browser.app;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * APP信息获取服务，http异步加载
 */

public interface TJService {

    @GET("PromotionServlet?from=get_promotion")
    Call<APPList> getList();

}
