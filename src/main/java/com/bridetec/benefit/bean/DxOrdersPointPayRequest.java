/*
 * Point payment request; the order to pay is named by the IdBean set as data.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxorders/pointpay 的请求：data 为订单id
 */
public class DxOrdersPointPayRequest extends BaseRequest {

    private IdBean data;

    public void setData(IdBean data) {
        this.data = data;
    }
}
