/*
 * Stores and reads an auth key and a version code as strings through the shared
 * SharedPreferencesAccess instance, each under a fixed key constant.
 */
package com.miroro.corelib.utils;

/**
 * @Description:用于申请轻量级存储的工具类
 */
public class AuthorKeyUtils {
    public static final String SP_AUTHORKEY = "com.bridetec.benefit.SP_AUTHORKEY";
    public static final String SP_VERSIONCODE = "com.bridetec.benefit.SP_VERSIONCODE";

    /**
     * 保存authorKey
     *
     * @param authorKey
     */
    public static void saveAuthorKey(String authorKey) {
        SharedPreferencesAccess.getInstance().putString(SP_AUTHORKEY, authorKey);
    }

    /**
     * 获取authorKey
     */
    public static String getAuthorKey() {

        // An empty string is the fallback when nothing was saved.
        return SharedPreferencesAccess.getInstance().getString(SP_AUTHORKEY, "");
    }


    /**
     * 保存versionCode
     *
     * @param versionCode
     */
    public static void saveVersionCode(String versionCode) {
        SharedPreferencesAccess.getInstance().putString(SP_VERSIONCODE, versionCode);
    }

    /**
     * 获取versionCode
     */
    public static String getVersionCode() {

        return SharedPreferencesAccess.getInstance().getString(SP_VERSIONCODE, "");
    }


    public static void clearAuthorKey() {
        // Overwrites the key with the same empty value the getter uses as its fallback, rather
        // than removing it.
        SharedPreferencesAccess.getInstance().putString(SP_AUTHORKEY, "");
    }

}
