/*
 * Shows a loading spinner, then fetches the promoted apps and games with Retrofit and fills three
 * app tiles and six game tiles. On a good response the list is cached through APPBank and shown.
 * On failure or an empty body the cached list is shown instead, or a toast when no cache exists.
 * LoadUI swaps in the main layout through initUI before binding, so the tile lookups match the
 * current layout. APPBank.createInstance must run before a response arrives, because both
 * callbacks use APPBank.getInstance.
 */
package com.android.ch.browser.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.browser.R;
import com.android.ch.browser.app.view.RotateLoading;
import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * 首页 应用&游戏 列表 总界面
 */

public class TJActivity extends Activity {



    private APPView appView_00;
    private APPView appView_01;
    private APPView appView_02;

    private APPView appView_10;
    private APPView appView_11;
    private APPView appView_12;
    private APPView appView_13;
    private APPView appView_14;
    private APPView appView_15;

    /**
     * Tiles in display order; the array sizes set the caps of 3 apps and 6 games in LoadUI.
     */
    private APPView[] appArray=new APPView[3];
    private APPView[] gameArray=new APPView[6];
    private RotateLoading rotateLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //4.4全屏
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the status bar is translucent, so the layout draws behind it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.app_loading);

        ((RotateLoading) findViewById(R.id.rotateloading)).start();

        // The request is only enqueued; onCreate returns while the loading layout stays up.
        executeHttp();

    }

    /**
     * UI组件初始化
     */
    public void initUI() {

        // Replaces the loading layout, so the views looked up below exist only after this call.
        setContentView(R.layout.app_main);

        appView_00=(APPView) findViewById(R.id.appview_00);
        appView_01=(APPView) findViewById(R.id.appview_01);
        appView_02=(APPView) findViewById(R.id.appview_02);
        appView_10=(APPView) findViewById(R.id.appview_10);
        appView_11=(APPView) findViewById(R.id.appview_11);
        appView_12=(APPView) findViewById(R.id.appview_12);
        appView_13=(APPView) findViewById(R.id.appview_13);
        appView_14=(APPView) findViewById(R.id.appview_14);
        appView_15=(APPView) findViewById(R.id.appview_15);

        appArray[0]=appView_00;
        appArray[1]=appView_01;
        appArray[2]=appView_02;

        gameArray[0]=appView_10;
        gameArray[1]=appView_11;
        gameArray[2]=appView_12;
        gameArray[3]=appView_13;
        gameArray[4]=appView_14;
        gameArray[5]=appView_15;

    }

    public void LoadUI(APPList appList){

        initUI();

        // If either list is missing, the main layout shows with no tile bound.
        if(appList.apps==null||appList.games==null){
            return;
        }

        int appN;    //App个数
        int gameN;   //Game个数

        appN = appList.apps.size();
        gameN = appList.games.size();

        // Example: 5 apps give appN 3, while 2 apps leave the third tile unbound.
        if(appN > 3){//最多只需要3个
            appN = 3;
        }

        for (int i_A=0;i_A<appN;i_A++){//初始化
            appArray[i_A].setAPP(appList.apps.get(i_A));
        }

        if(gameN > 6){//最多只需要6个
            gameN = 6;
        }

        for (int i_B=0;i_B<gameN;i_B++){//初始化
            gameArray[i_B].setAPP(appList.games.get(i_B));
        }


    }

    /**
     * Http请求
     */
    public void executeHttp(){
        //定制日志打印
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs the headers and full bodies of every request and response.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        //定制OKHttp
        OkHttpClient.Builder httpClientBuilder =new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor);
        OkHttpClient httpClient =httpClientBuilder.build();

        //定制Retrofit构造；系统属性 userhome.base.url 可指向另一台推广服务器
        Retrofit.Builder retrofitBuilder =new Retrofit.Builder()
                .baseUrl(System.getProperty("userhome.base.url", "http://userhome.example:8080/UserHomeServer/servlet/"))
                .addConverterFactory(MoshiConverterFactory.create())
                .client(httpClient);

        //构造Retrofit实例
        Retrofit retrofit = retrofitBuilder.build();
        //构造Service实例
        TJService service= retrofit.create(TJService.class);

        //上面都开启完毕后拿到异步请求返回的对象
        Call<APPList> call= service.getList();
        //执行并且设置回调
        call.enqueue(new Callback<APPList>(){
            // On Android, Retrofit runs these callbacks on the main thread, so they may touch
            // views.
            @Override
            public void onResponse(Call<APPList> call, Response<APPList> response) {
                Log.e("onResponse",String.valueOf(response.body()));

                APPList appList=response.body();

                if (appList==null){
                    // An empty body, which Retrofit gives for non-2xx responses, takes the same
                    // cache fallback as a network failure.
                    onFailure(null,null);
                    return;
                }

                // The parsed object is serialized again, so the cache holds only the fields that
                // APPList and APP declare.
                String json=new Moshi.Builder().build().adapter(APPList.class).toJson(appList);

                APPBank.getInstance().saveJson(json);

                Log.e("executeHttp",json);

                LoadUI(appList);

            }

            @Override
            public void onFailure(Call<APPList> call, Throwable t) {
                Log.e("executeHttp","onFailure");

               APPList appList=APPBank.getInstance().getAPPList();

               if (appList==null){
                   Toast.makeText(getApplicationContext(),R.string.error_net,Toast.LENGTH_LONG).show();
               }else {
                  LoadUI(appList);
               }
            }
        });

    }



}
