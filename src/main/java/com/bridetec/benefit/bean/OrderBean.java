/*
 * One order in an order list, with getters only; besides the goods id, it carries the goods name
 * and image directly.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 订单
 */
public class OrderBean implements Serializable {

    private String id;
    private String goodId;
    private String goodIdName;
    private String goodIdImgUrl;
    /**
     * Amount and total are strings, so arithmetic on them needs parsing first; status is also
     * text.
     */
    private String amount;
    private String subTotal;
    private String status;

    public String getId() {
        return id;
    }

    public String getGoodId() {
        return goodId;
    }

    public String getGoodIdName() {
        return goodIdName;
    }

    public String getGoodIdImgUrl() {
        return goodIdImgUrl;
    }

    public String getAmount() {
        return amount;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getStatus() {
        return status;
    }
}
