/*
 * One voucher code with the goods it belongs to and its end time, which comes as text and must be
 * shown or parsed by the reader.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 消费券：商品名、有效期、券码
 */
public class OrderCodeBean implements Serializable {

    private String goodIdName;
    private String goodIdEndTime;
    private String code;

    public String getGoodIdName() {
        return goodIdName;
    }

    public String getGoodIdEndTime() {
        return goodIdEndTime;
    }

    public String getCode() {
        return code;
    }
}
