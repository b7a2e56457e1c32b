/*
 * Registration request carrying the mobile number, the SMS verification code and the password; it
 * has setters only, so the caller fills all three before sending.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxusers/bindandregister 的请求：手机号、验证码、密码
 */
public class BindAndRegistRequest extends BaseRequest {

    private String mobile;
    private String veryficode;
    private String password;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVeryficode(String veryficode) {
        this.veryficode = veryficode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
