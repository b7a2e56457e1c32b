/*
 * One points record, read through getters. type separates earned records from spent ones, point is
 * an int that reads 0 when absent, and time is text.
 */
package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 积分记录：类型（add/pay）、积分、时间、来源、原因
 */
public class PointBean implements Serializable {

    private String type;
    private int point;
    private String time;
    private String name;
    private String memo;

    public String getType() {
        return type;
    }

    public int getPoint() {
        return point;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getMemo() {
        return memo;
    }
}
