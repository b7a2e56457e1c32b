/*
 * Login request holding the mobile number and the password; LoginActivity puts the MD5 digest of
 * the typed password here, not the typed text.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxusers/login 的请求：手机号、密码（MD5）
 */
public class LoginRequest extends BaseRequest {

    private String mobile;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
