/*
 * Order list response shared by the same endpoints; getData returns the list of orders, or null.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;
import java.util.List;

/**
 * dxorders、dxorders/back、dxorders/code 的返回：data 为订单列表
 */
public class DxOrdersResult extends BaseResult {

    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }
}
