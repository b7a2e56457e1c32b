/*
 * Query for the merchant list: a keyword, a sort key and a page. Fields left unset stay null, and
 * paging comes from the PageBean set through setPage.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxbusinesses 的请求：关键字、排序、分页
 */
public class DxBusinessesRequest extends BaseRequest {

    private String keyword;
    private String sort;
    private PageBean page;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }
}
