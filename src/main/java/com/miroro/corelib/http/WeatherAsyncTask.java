/*
 * Fetches weather for a fixed city from a fixed GET URL with HttpUtil's default timeout. The reply
 * is parsed into WeatherResult and reported through CopyOfAsyncTaskListener on the UI thread,
 * always with request id 0.
 */
package com.miroro.corelib.http;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.miroro.corelib.http.bean.WeatherResult;
import com.miroro.corelib.utils.Logger;

public class WeatherAsyncTask extends AsyncTask<String, Integer, WeatherResult> {


    private CopyOfAsyncTaskListener taskListener;

    private Exception exception;

    public WeatherAsyncTask(CopyOfAsyncTaskListener taskListener) {
        this.taskListener = taskListener;

    }

    @Override
    protected WeatherResult doInBackground(String... urls) {
        publishProgress(0);

        try {
            String url = "http://apis.baidu.com/apistore/weatherservice/cityname?cityname=大兴";
            // A null list sends the URL unchanged, and overTime 0 selects the 60-second default.
            String strData = new HttpUtil().getStringData(url, null,"GET", 0);

            return new Gson().fromJson(strData, WeatherResult.class);
        } catch (Exception e) {
            Logger.e(e.getMessage());
            exception = e;
            return null;
        }
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(WeatherResult result) {
        if (null != result) {
            taskListener.onTaskSuccess(0, result);
        } else {
            // Covers a null body, which parses to null without throwing.
            if (exception == null) {
                exception = new Exception("数据返回失败~");
            }
            taskListener.onTaskFail(0, exception);
        }
    }
}
