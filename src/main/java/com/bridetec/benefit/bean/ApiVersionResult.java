/*
 * Response body of the version check; getData returns null when the response filled nothing.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * version 的返回：data 为各平台版本信息
 */
public class ApiVersionResult extends BaseResult {

    private ApiVersionData data;

    public ApiVersionData getData() {
        return data;
    }
}
