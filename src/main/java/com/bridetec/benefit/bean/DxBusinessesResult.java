/*
 * Merchant list response; getData returns the parsed list, which is null when nothing filled it.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;
import java.util.List;

/**
 * dxbusinesses 的返回：data 为商家列表
 */
public class DxBusinessesResult extends BaseResult {

    private List<DxBusinessBean> data;

    public List<DxBusinessBean> getData() {
        return data;
    }
}
