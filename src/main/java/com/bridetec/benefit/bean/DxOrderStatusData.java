/*
 * Per-status order counts read through getters. They are ints, so a status missing from the
 * response reads as 0 rather than null.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 各状态的订单数：待付款、待使用、已完成、已取消
 */
public class DxOrderStatusData implements Serializable {

    private int car;
    private int pay;
    private int finish;
    private int cancel;

    public int getCar() {
        return car;
    }

    public int getPay() {
        return pay;
    }

    public int getFinish() {
        return finish;
    }

    public int getCancel() {
        return cancel;
    }
}
