/*
 * Order list query shared by several order endpoints: a status filter and a page, both set by the
 * caller.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxorders、dxorders/back、dxorders/code 的请求：状态与分页
 */
public class DxOrdersRequest extends BaseRequest {

    private StatusBean data;
    private PageBean page;

    public void setData(StatusBean data) {
        this.data = data;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
