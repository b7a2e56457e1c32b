/*
 * Voucher code response; each entry gives the goods name, the end time and the code.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;
import java.util.List;

/**
 * dxordercodes 的返回：data 为消费券列表
 */
public class DxOrderCodesResult extends BaseResult {

    private List<OrderCodeBean> data;

    public List<OrderCodeBean> getData() {
        return data;
    }
}
