package com.miroro.corelib.http.bean;

import java.io.Serializable;

/**
 * @Description: 基本返回实体，error为"0"表示成功，msg为提示信息
 */
public class BaseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
