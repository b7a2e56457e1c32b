/*
 * Current user response; getData returns the user, or null when nothing was filled.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * dxusers/info 的返回：data 为登录用户
 */
public class DxusersInfoResult extends BaseResult {

    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
