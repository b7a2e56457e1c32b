/*
 * Points history query; the TypeBean set as data selects earned or spent records.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxuserhistorys 的请求：data 为积分记录类型
 */
public class DxUserHistoryRequest extends BaseRequest {

    private TypeBean data;

    public void setData(TypeBean data) {
        this.data = data;
    }
}
