/*
 * One merchant entry in the merchant list response, read through getters only; every field except
 * totalStart is text.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 商家
 */
public class DxBusinessBean implements Serializable {

    private String imgUrl;
    private String name;
    /**
     * Distance and average arrive as strings, so any arithmetic on them needs parsing first.
     */
    private String distance;
    private String className;
    private String average;
    /**
     * An int, so a missing value reads as 0 where the string fields read null.
     */
    private int totalStart;
    private String productName;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getClassName() {
        return className;
    }

    public String getAverage() {
        return average;
    }

    public int getTotalStart() {
        return totalStart;
    }

    public String getProductName() {
        return productName;
    }
}
