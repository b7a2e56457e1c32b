/*
 * Points history response; each PointBean is one record, and getData is null when none were
 * filled.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;
import java.util.List;

/**
 * dxuserhistorys 的返回：data 为积分记录
 */
public class DxUserHistoryResult extends BaseResult {

    private List<PointBean> data;

    public List<PointBean> getData() {
        return data;
    }
}
