/*
 * Goods query: a keyword, a condition holding an id and the current coordinates, and paging. Only
 * setters exist, and any part left unset stays null.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxgoods 与 dxgoods/{id} 的请求：关键字、查询条件、分页
 */
public class DxGoodsRequest extends BaseRequest {

    private String keyword;
    private IdNameBean data;
    private PageBean page;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setData(IdNameBean data) {
        this.data = data;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
