/*
 * Paging values; page number and size are strings, so callers must convert ints, for example with
 * String.valueOf, before setting them.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 分页：页码与每页条数
 */
public class PageBean implements Serializable {

    private String pageNo;
    private String pageSize;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
