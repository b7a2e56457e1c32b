package com.miroro.corelib.utils;

import android.content.Context;

/**
 * @Description: 应用信息工具类
 */
public class AppUtils {

    /**
     * 获取当前应用的versionCode
     */
    public static int getVersionCode(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
