/*
 * Same flow as NetAsyncTask, but every request goes through the name/value overload of HttpUtil.
 * The request's fields, gathered by ReflectUtil, become a GET query or, by default, a form-encoded
 * POST. No JSON body, client headers or 401 check are involved. After onTaskStart, the parsed
 * result or the caught exception reaches the listener on the UI thread.
 */
package com.miroro.corelib.http;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.miroro.corelib.http.bean.BaseRequest;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Logger;
import com.miroro.corelib.utils.ReflectUtil;

public class WXNetAsyncTask extends AsyncTask<String, Integer, BaseResult> {


    private Class<? extends BaseResult> clazz;
    private AsyncTaskListener taskListener;
    private BaseRequest request;
    /**
     * Passed to HttpUtil as is: null also means GET, and any value other than GET or POST yields a
     * null body and so the generic failure exception.
     */
    private String method = "POST";// GET请求或POST请求
    private int overTime;//设置超时时间，单位ms
    private int requestId;
    private Exception exception;

    public WXNetAsyncTask(Class<? extends BaseResult> clazz, AsyncTaskListener taskListener, BaseRequest request) {
        this.taskListener = taskListener;
        this.request = request;
        this.clazz = clazz;
    }

    public WXNetAsyncTask(Class<? extends BaseResult> clazz, AsyncTaskListener taskListener, BaseRequest request, String method, int overTime) {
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
            String strData = new HttpUtil().getStringData(urls[0], ReflectUtil.getHttpList(request), method, overTime);
            // A null body parses to null, which onPostExecute reports with its generic exception.
            return new Gson().fromJson(strData, clazz);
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
