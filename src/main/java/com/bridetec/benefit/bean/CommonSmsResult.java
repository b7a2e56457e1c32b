package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseResult;

/**
 * common/sms 的返回
 */
public class CommonSmsResult extends BaseResult {
}
