/*
 * Avatar upload request; data is a single string holding the encoded image rather than a nested
 * object.
 */
package com.bridetec.benefit.bean;

import com.miroro.corelib.http.bean.BaseRequest;

/**
 * common/upload/header 的请求：data 为头像PNG的Base64
 */
public class UploadHeaderRequest extends BaseRequest {

    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
