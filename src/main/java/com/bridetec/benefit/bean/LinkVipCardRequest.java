/*
 * Card binding request combining the card id with a mobile number and an SMS code for it; it has
 * setters only, so every field starts null.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxusers/bindcard 的请求：卡号、手机号、验证码
 */
public class LinkVipCardRequest extends BaseRequest {

    private String id;
    private String mobile;
    private String veryficode;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVeryficode(String veryficode) {
        this.veryficode = veryficode;
    }
}
