/*
 * Carries one cart entry for the add-to-cart request; it has setters only, so callers fill every
 * field and nothing in this code reads them back.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 购物车条目：数量、商品id、单价、小计、手机号
 */
public class AddShoppingCarData implements Serializable {

    /**
     * Quantity and money values are kept as strings, so callers must format numbers before setting
     * them.
     */
    private String amount;
    private String goodId;
    private String price;
    private String subTotal;
    private String tel;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
