/*
 * Old and new password for a change; the setters store whatever string they get, so callers must
 * hash first.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 修改密码：旧密码与新密码（MD5）
 */
public class DxusersResetpassBean implements Serializable {

    private String oldPassword;
    private String password;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
