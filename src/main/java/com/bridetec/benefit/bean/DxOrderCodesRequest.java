/*
 * Asks for the voucher codes of one order, identified through the OrderIdBean set as data.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxordercodes 的请求：data 为订单id
 */
public class DxOrderCodesRequest extends BaseRequest {

    private OrderIdBean data;

    public void setData(OrderIdBean data) {
        this.data = data;
    }
}
