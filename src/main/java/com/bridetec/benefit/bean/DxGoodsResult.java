/*
 * Goods list response; getData returns the parsed entries, or null when absent.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;
import java.util.List;

/**
 * dxgoods 的返回：data 为商品列表
 */
public class DxGoodsResult extends BaseResult {

    private List<DxGoodBean> data;

    public List<DxGoodBean> getData() {
        return data;
    }
}
