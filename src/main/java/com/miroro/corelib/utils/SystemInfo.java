/*
 * Collects device details: a bracketed summary of manufacturer, model, build incremental, screen
 * size and device id, the device id on its own, and the first non-loopback IP address. The device
 * id is cached in a static field shared by all callers.
 */
package com.miroro.corelib.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 系统信息工具类
 */
public class SystemInfo {

    /**
     * Cached for the life of the process; once it holds a non-empty value it is never read from
     * the system again.
     */
    private static String deviceId = null;

    public static String getSystemInfo(Activity context) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[")
                .append("MANUFACTURER=").append(android.os.Build.MANUFACTURER)
                .append(",")
                .append("MODEL=").append(android.os.Build.MODEL)
                .append(",")
                .append("VERSION.INCREMENTAL=").append(
                android.os.Build.VERSION.INCREMENTAL).append(",")
                .append("DISPLAY=").append(getWeithAndHeight(context)).append(",")
                .append("IMEI=").append(getIMEI(context))
                .append("]");
        return stringBuffer.toString();
    }

    /**
     * 获取设备IMEI号
     */
    public static String getIMEI(Context context) {
        if (deviceId == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            // A null or empty id from the system is replaced by a random UUID, which then stays
            // cached, so the same value is returned until the process restarts.
            deviceId = String.valueOf(UUID.randomUUID());
        }
        return deviceId;
    }

    /**
     * 获取手机宽度和高度参数
     */
    private static String getWeithAndHeight(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        StringBuffer stringBuffer = new StringBuffer();
        // Width then height in pixels, so 1080 and 1920 give 1080*1920.
        stringBuffer.append(screenWidth)
                .append("*")
                .append(screenHeight);
        return stringBuffer.toString();
    }

    /**
     * 获取设备IP地址
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in enumeration order, which may be
                    // IPv6.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        // Empty string when no such address exists or listing the interfaces fails.
        return "";
    }
}
