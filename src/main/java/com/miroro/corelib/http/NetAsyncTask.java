/*
 * Runs one request to the URL given to execute on AsyncTask's worker thread, parses the reply with
 * Gson into the supplied BaseResult subclass, and reports back on the UI thread.
 * publishProgress(0) triggers onTaskStart before the call. onPostExecute then calls onTaskSuccess
 * with the parsed result, or onTaskFail with the caught exception, or with a generic one when none
 * was caught. The callbacks carry whatever id setRequestId stored, 0 by default.
 */
package com.miroro.corelib.http;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.miroro.corelib.http.bean.BaseRequest;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Logger;
import com.miroro.corelib.utils.ReflectUtil;

public class NetAsyncTask extends AsyncTask<String, Integer, BaseResult> {


    private Class<? extends BaseResult> clazz;
    private AsyncTaskListener taskListener;
    private BaseRequest request;
    /**
     * The three-argument constructor keeps POST and overTime 0, which HttpUtil turns into its
     * 60-second default.
     */
    private String method = "POST";// GET请求或POST请求
    private int overTime;//设置超时时间，单位ms
    private int requestId;
    private Exception exception;

    public NetAsyncTask(Class<? extends BaseResult> clazz, AsyncTaskListener taskListener, BaseRequest request) {
        this.taskListener = taskListener;
        this.request = request;
        this.clazz = clazz;
    }

    public NetAsyncTask(Class<? extends BaseResult> clazz, AsyncTaskListener taskListener, BaseRequest request, String method, int overTime) {
        this.taskListener = taskListener;
        this.request = request;
        this.method = method;
        this.overTime = overTime;
        this.clazz = clazz;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    protected BaseResult doInBackground(String... urls) {
        publishProgress(0);

        try {
            // Only urls[0] is used. A GET sends the request's fields as the query; otherwise it is
            // posted as JSON.
            String strData = "GET".equalsIgnoreCase(method) ? new HttpUtil().getStringData(urls[0], ReflectUtil.getHttpList(request), method, overTime)
                    : new HttpUtil().getStringData(urls[0], new Gson().toJson(request), overTime);
            Logger.e("url--->" + urls[0]);
            Logger.e("param--->" + new Gson().toJson(request));
            Logger.e("result--->" + strData);

            // A null body makes fromJson return null, so getError throws and the catch reports a
            // failure. A "401" result triggers onLoginTimeOut from this worker thread and is still
            // returned, so onTaskSuccess follows.
            BaseResult result = new Gson().fromJson(strData, clazz);
            if("401".equals(result.getError())){
                taskListener.onLoginTimeOut();
            }
            return result;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            exception = e;
            return null;
        }
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values[0] == 0) {
            taskListener.onTaskStart(requestId);
        }
    }

    @Override
    protected void onPostExecute(BaseResult result) {
        if (null != result) {
            taskListener.onTaskSuccess(requestId, result);
        } else {
            if (exception == null) {
                exception = new Exception("数据返回失败~");
            }
            taskListener.onTaskFail(requestId, exception);
        }
    }
}
