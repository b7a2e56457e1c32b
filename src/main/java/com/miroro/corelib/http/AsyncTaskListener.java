/*
 * Callbacks for a network task. Start, success and failure carry the caller's request id;
 * onLoginTimeOut reports a 401 reply.
 */
package com.miroro.corelib.http;

import com.miroro.corelib.http.bean.BaseResult;

public interface AsyncTaskListener {
    /**
     * 更新UI开始任务
     */
    public void onTaskStart(int requestId);

    public void onTaskSuccess(int requestId,BaseResult result);

    public void onTaskFail(int requestId, Exception e);

    public void onLoginTimeOut();
}
