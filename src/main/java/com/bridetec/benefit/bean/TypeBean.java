/*
 * Holds the points record type filter as text; leaving it unset leaves it null.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 积分记录类型（add/pay）
 */
public class TypeBean implements Serializable {

    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
