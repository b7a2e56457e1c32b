/*
 * Shows a toast at once; overloads take either literal text or a string resource id, and the Long
 * and Short variants differ only in how long it is displayed.
 */
package com.miroro.corelib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * @Description: 弹出小框工具类
 */
public class Tips {
    public static void tipLong(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void tipLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void tipShort(Context context, String conten) {
        Toast.makeText(context, conten, Toast.LENGTH_SHORT).show();
    }

    public static void tipShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

}
