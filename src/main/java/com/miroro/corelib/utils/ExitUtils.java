package com.miroro.corelib.utils;

import android.app.Activity;

/**
 * @Description: 再按一次退出程序
 */
public class ExitUtils {

    /**
     * 两次返回的最大间隔ms
     */
    private static final long EXIT_INTERVAL = 2000;

    private static ExitUtils instance;

    private long lastBackTime;

    public static ExitUtils getInstance() {
        if (instance == null) {
            instance = new ExitUtils();
        }
        return instance;
    }

    /**
     * 第一次返回提示，间隔内再次返回则关闭页面退出
     */
    public boolean isExit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            Tips.tipShort(activity, "再按一次退出程序");
            return false;
        }
        lastBackTime = 0;
        activity.finish();
        return true;
    }
}
