/*
 * Wraps the goods detail rows; the getter hands out the list itself, so changes to it affect this
 * object.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情的关联数据：详情列表
 */
public class DxGoodRefData implements Serializable {

    private List<DxGoodDetailsItemBean> dxGoodDetails;

    public List<DxGoodDetailsItemBean> getDxGoodDetails() {
        return dxGoodDetails;
    }
}
