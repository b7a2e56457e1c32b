/*
 * Goods detail response; getData holds the single item, or null when nothing filled it.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * dxgoods/{id} 的返回：data 为商品详情
 */
public class DxGoodDetailsResult extends BaseResult {

    private DxGoodDetailsData data;

    public DxGoodDetailsData getData() {
        return data;
    }
}
