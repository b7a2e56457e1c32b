/*
 * Profile save request; the DxUserSaveBean set as data holds the changed values.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxusers/save 的请求：data 为要修改的用户信息
 */
public class DxUserSaveRequest extends BaseRequest {

    private DxUserSaveBean data;

    public void setData(DxUserSaveBean data) {
        this.data = data;
    }
}
