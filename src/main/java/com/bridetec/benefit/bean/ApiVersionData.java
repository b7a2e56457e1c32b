/*
 * Groups version records by platform; only the android record is exposed, and it may be null.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 版本信息：android 平台
 */
public class ApiVersionData implements Serializable {

    private ApiVersionBean android;

    public ApiVersionBean getAndroid() {
        return android;
    }
}
