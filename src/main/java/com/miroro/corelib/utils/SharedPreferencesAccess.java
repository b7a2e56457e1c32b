package com.miroro.corelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: 轻量级存储，Application启动时调用init(Context)传入上下文
 */
public class SharedPreferencesAccess {

    private static final String SP_NAME = "com.miroro.corelib.SP";

    private static SharedPreferencesAccess instance;

    private SharedPreferences sp;

    private SharedPreferencesAccess(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 在Application的onCreate中调用一次
     */
    public static void init(Context context) {
        instance = new SharedPreferencesAccess(context.getApplicationContext());
    }

    public static SharedPreferencesAccess getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
