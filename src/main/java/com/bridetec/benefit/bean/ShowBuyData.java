/*
 * Buy preview payload; it exposes only the user, which may be null.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 购买前信息：用户
 */
public class ShowBuyData implements Serializable {

    private UserInfoBean user;

    public UserInfoBean getUser() {
        return user;
    }
}
