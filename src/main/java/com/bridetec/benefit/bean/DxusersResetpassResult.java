package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * dxusers/resetpass 的返回
 */
public class DxusersResetpassResult extends BaseResult {
}
