/*
 * Holds the order status filter as text; leaving it unset leaves it null.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 订单状态（car/pay/finish/cancel）
 */
public class StatusBean implements Serializable {

    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
