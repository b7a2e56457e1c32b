/*
 * Response of the order count query; getData is null when no counts were filled in.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * dxorders/status 的返回：data 为各状态订单数
 */
public class DxOrderStatusResult extends BaseResult {

    private DxOrderStatusData data;

    public DxOrderStatusData getData() {
        return data;
    }
}
