/*
 * Holds an order id as text for the voucher code query.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 订单id
 */
public class OrderIdBean implements Serializable {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
