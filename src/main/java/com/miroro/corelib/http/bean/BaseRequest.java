/*
 * Empty serializable base type; the fixed serialVersionUID keeps its serialized form stable.
 */
package com.miroro.corelib.http.bean;

import java.io.Serializable;

/**
 * @Description: 基本请求实体
 */
public class BaseRequest implements Serializable {
    private static final long serialVersionUID = 373626606847290244L;
}
