/*
 * Buy preview response; getData is null when the response filled nothing.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * dxorders/showbuy 的返回：data 中为最新的用户信息
 */
public class ShowBuyResult extends BaseResult {

    private ShowBuyData data;

    public ShowBuyData getData() {
        return data;
    }
}
