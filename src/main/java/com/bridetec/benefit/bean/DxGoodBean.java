/*
 * One goods entry in the goods list, flattened so that the owning merchant's name, category,
 * average and star total sit beside the goods' own id, name, image and distance.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 商品列表项（商品及其商家）
 */
public class DxGoodBean implements Serializable {

    private String id;
    private String name;
    private String imgUrl;
    private String distance;
    private String businessIdName;
    private String businessIdClassName;
    private String businessIdAverage;
    /**
     * An int, so it reads 0 when the response omits it, while the string fields read null instead.
     */
    private int businessIdTotalStart;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDistance() {
        return distance;
    }

    public String getBusinessIdName() {
        return businessIdName;
    }

    public String getBusinessIdClassName() {
        return businessIdClassName;
    }

    public String getBusinessIdAverage() {
        return businessIdAverage;
    }

    public int getBusinessIdTotalStart() {
        return businessIdTotalStart;
    }
}
