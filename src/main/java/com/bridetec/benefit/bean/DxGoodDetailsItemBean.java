/*
 * One detail row; readers branch on the type string, and all four fields are text that read null
 * when absent.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 商品详情列表的一行：type 为 head/table/list
 */
public class DxGoodDetailsItemBean implements Serializable {

    private String type;
    private String content;
    private String amount;
    private String price;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getAmount() {
        return amount;
    }

    public String getPrice() {
        return price;
    }
}
