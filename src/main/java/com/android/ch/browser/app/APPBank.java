/*
 * Caches the promoted app list as JSON in private SharedPreferences and keeps a first-run flag
 * there. createInstance builds the single instance, and getInstance returns null until it has run.
 * getAPPList turns the stored JSON back into an APPList with Moshi.
 */
package com.android.ch.browser.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * 存储APPList
 */

public class APPBank {

    private static APPBank instance;
    private static final Object lock = new Object();

    private final String APPTJ_JSON = "apptj_json";
    private final String APPTJ_FIRST = "apptj_first";
    private SharedPreferences data;

    public APPBank(Context context) {
        // The preference file name and the JSON key are the same string.
        data = context.getSharedPreferences(APPTJ_JSON, Context.MODE_PRIVATE);
    }


    /**
     * 采用双重锁来实现这个单例
     */
    public static void createInstance(Context context) {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new APPBank(context);

                }
            }
        }

        // Calling getFirst here stores the flag as false, so every later getFirst call returns
        // false.
        if (instance.getFirst()) {

        }
    }


    public static APPBank getInstance() {

        return instance;

    }

    public void saveJson(String json) {

        data.edit().putString(APPTJ_JSON, json).apply();

    }

    public boolean getFirst() {

        // Returns true only on the first call after a fresh install, because it writes false at
        // once.
        boolean first = data.getBoolean(APPTJ_FIRST, true);

        if (first) {
            data.edit().putBoolean(APPTJ_FIRST, false).apply();
        }


        return first;

    }


    public String getJson() {

        return data.getString(APPTJ_JSON, null);
    }



    public APPList getAPPList(){

       String json = getJson();

        // Returns null when nothing has been saved yet; a parse IOException also ends in null
        // below.
        if (json==null){
            return null;
        }else {

            JsonAdapter<APPList> jsonAdapter =new Moshi.Builder().build().adapter(APPList.class);

            try {

               APPList appList= jsonAdapter.fromJson(json);

               return appList;

            } catch (IOException e) {

                e.printStackTrace();
            }

            return null;
        }



    }




}
