/*
 * Listener for WeatherAsyncTask: start, success with a parsed WeatherResult, or failure with the
 * exception. That task reports success and failure with id 0.
 */
package com.miroro.corelib.http;

import com.miroro.corelib.http.bean.WeatherResult;

public interface CopyOfAsyncTaskListener {
    /**
     * 更新UI开始任务
     */
    public void onTaskStart(int requestId);

    public void onTaskSuccess(int requestId, WeatherResult result);

    public void onTaskFail(int requestId, Exception e);
}
