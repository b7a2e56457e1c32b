/*
 * Wraps one cart entry as the request's data; set it before the request is sent.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxorders/addcar 的请求：data 为购物车条目
 */
public class AddShoppingCarRequest extends BaseRequest {

    private AddShoppingCarData data;

    public void setData(AddShoppingCarData data) {
        this.data = data;
    }
}
