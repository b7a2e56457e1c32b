package com.bridetec.benefit.bean;

import java.io.Serializable;

/**
 * 注册参数
 */
public class RegistBean implements Serializable {
}
