/*
 * Goods query condition with an id and the current position.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 商品查询条件：id 与当前经纬度
 */
public class IdNameBean implements Serializable {

    private String id;
    /**
     * Coordinates are strings, so double values such as DXBaseApp.lat must be converted before
     * they are set.
     */
    private String currlat;
    private String currlng;

    public void setId(String id) {
        this.id = id;
    }

    public void setCurrlat(String currlat) {
        this.currlat = currlat;
    }

    public void setCurrlng(String currlng) {
        this.currlng = currlng;
    }
}
