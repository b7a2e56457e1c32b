package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 空的请求参数
 */
public class EmptyData implements Serializable {
}
