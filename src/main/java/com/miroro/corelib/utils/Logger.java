/*
 * Writes Android log lines under the tag NGC with a ---> prefix, at error, debug and info levels.
 */
package com.miroro.corelib.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * @Description: 打印日志工具类
 */
public class Logger {
    public static void e(String msg) {
        // Only this level drops null or empty messages.
        if (!TextUtils.isEmpty(msg))
            Log.e("NGC", "--->" + msg);
    }

    public static void d(String msg) {
        Log.d("NGC", "--->" + msg);
    }

    public static void i(String msg) {
        Log.i("NGC", "--->" + msg);
    }

}
