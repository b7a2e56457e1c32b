/*
 * Request for sending an SMS code; CommonSmsManager.sendSms sets only the mobile number on it.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * common/sms 的请求：接收验证码的手机号
 */
public class CommonSmsRequest extends BaseRequest {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
