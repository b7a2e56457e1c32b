package com.miroro.corelib.utils;

import android.text.TextUtils;

/**
 * @Description: 输入格式校验工具类
 */
public class MatchUtils {

    /**
     * 11位手机号
     */
    public static boolean isMobileRight(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 6-20位数字或字母密码
     */
    public static boolean isPwdRight(String pwd) {
        return !TextUtils.isEmpty(pwd) && pwd.matches("^[A-Za-z0-9]{6,20}$");
    }

    /**
     * 6位验证码
     */
    public static boolean isVerifycationCodeRight(String code) {
        return !TextUtils.isEmpty(code) && code.matches("^\\d{6}$");
    }
}
