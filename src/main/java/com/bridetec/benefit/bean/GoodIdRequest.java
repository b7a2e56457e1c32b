/*
 * Buy preview request; the GoodIdBean set as data names the goods about to be bought.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxorders/showbuy 的请求：data 为商品id
 */
public class GoodIdRequest extends BaseRequest {

    private GoodIdBean data;

    public void setData(GoodIdBean data) {
        this.data = data;
    }
}
