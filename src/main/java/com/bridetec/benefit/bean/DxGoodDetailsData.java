/*
 * Full detail of one goods item: its price fields, sales text and description, the merchant's
 * name, address and coordinates, and nested detail rows under refData. Every field is read-only,
 * and all except refData are text.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 商品详情
 */
public class DxGoodDetailsData implements Serializable {

    private String id;
    private String imgUrl;
    private String memo;
    /**
     * Sales count, price and original price are strings, so any comparison or arithmetic needs
     * parsing first.
     */
    private String sellmount;
    private String price;
    private String original;
    private String content;
    private String businessIdName;
    private String businessIdAddress;
    /**
     * Latitude and longitude come as strings and must be converted to double before use as map
     * coordinates.
     */
    private String businessIdLat;
    private String businessIdLng;
    /**
     * Holds the detail rows; both this object and its list may be null, so check both before
     * iterating.
     */
    private DxGoodRefData refData;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMemo() {
        return memo;
    }

    public String getSellmount() {
        return sellmount;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal() {
        return original;
    }

    public String getContent() {
        return content;
    }

    public String getBusinessIdName() {
        return businessIdName;
    }

    public String getBusinessIdAddress() {
        return businessIdAddress;
    }

    public String getBusinessIdLat() {
        return businessIdLat;
    }

    public String getBusinessIdLng() {
        return businessIdLng;
    }

    public DxGoodRefData getRefData() {
        return refData;
    }
}
