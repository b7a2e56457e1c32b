/*
 * Read-only record of one platform's release, filled from the version response and exposed through
 * getters only.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 一个平台的版本：版本号、是否强制、下载地址、更新说明、更新时间、版本名
 */
public class ApiVersionBean implements Serializable {

    /**
     * A numeric build number, so it can be compared directly with the installed app's version
     * code.
     */
    private int versionCode;
    /**
     * A string flag rather than a boolean, so callers compare its text.
     */
    private String isForce;
    private String url;
    private String memo;
    private String updateTime;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }

    public String getMemo() {
        return memo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersionName() {
        return versionName;
    }
}
