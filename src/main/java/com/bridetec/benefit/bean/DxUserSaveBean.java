/*
 * Profile changes to save: nickname and avatar address. It has setters only, and a field left
 * unset stays null.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 要修改的用户信息：昵称、头像地址
 */
public class DxUserSaveBean implements Serializable {

    private String name;
    private String imgUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
