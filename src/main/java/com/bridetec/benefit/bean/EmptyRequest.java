/*
 * Request for endpoints that take no parameters; data may be set to an EmptyData or left null.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * 无参数接口（version、dxorders/status）的请求
 */
public class EmptyRequest extends BaseRequest {

    private EmptyData data;

    public void setData(EmptyData data) {
        this.data = data;
    }
}
