package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * dxusers/save 的返回
 */
public class DxUserSaveResult extends BaseResult {
}
