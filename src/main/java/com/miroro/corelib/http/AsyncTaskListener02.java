/*
 * Adds a success callback that also receives a string, iJsonRequest, alongside the result.
 */
package com.miroro.corelib.http;

import com.miroro.corelib.http.bean.BaseResult;

public interface AsyncTaskListener02 extends AsyncTaskListener {
    public void onTaskSuccess(int requestId, BaseResult result,String iJsonRequest);
}
