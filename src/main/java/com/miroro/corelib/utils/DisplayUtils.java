package com.miroro.corelib.utils;

import android.content.Context;

/**
 * @Description: 屏幕尺寸工具类
 */
public class DisplayUtils {

    /**
     * 屏幕宽度px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
