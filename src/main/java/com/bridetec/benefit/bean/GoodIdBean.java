/*
 * Holds the goods id for a buy preview request; it has a setter only.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 商品id
 */
public class GoodIdBean implements Serializable {

    private String goodId;

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }
}
