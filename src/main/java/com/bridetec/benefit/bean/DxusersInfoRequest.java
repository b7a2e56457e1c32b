package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * dxusers/info 的请求：无参数，用户由 author_key 确定
 */
public class DxusersInfoRequest extends BaseRequest {
}
