/*
 * Password change request; the DxusersResetpassBean set as data carries the old and new passwords.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxusers/resetpass 的请求：data 为新旧密码
 */
public class DxusersResetpassRequest extends BaseRequest {

    private DxusersResetpassBean data;

    public void setData(DxusersResetpassBean data) {
        this.data = data;
    }
}
