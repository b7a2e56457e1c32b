/*
 * The logged-in user's profile. Name, phone and avatar can be changed in place, but point has no
 * setter, so a new points value only comes with a new object.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 用户：昵称、手机号、头像地址、积分
 */
public class UserInfoBean implements Serializable {

    private String name;
    private String tel;
    private String imgUrl;
    /**
     * An int, so a user read without points shows 0.
     */
    private int point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPoint() {
        return point;
    }
}
