/*
 * Performs blocking HTTP calls with the Apache client and returns the response body as one string,
 * or null when no 200 body is read. One overload sends name/value pairs as a GET query or a
 * form-encoded POST. The other POSTs a JSON string with client headers, stores any author_key the
 * server returns through AuthorKeyUtils so later calls send it, and turns a 401 into a JSON
 * BaseResult with error "401". Both pass the URL through serverUrl first, and each call builds a
 * fresh client and shuts it down before returning. Both block until the reply is read.
 */
package com.miroro.corelib.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.AuthorKeyUtils;
import com.miroro.corelib.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpUtil {

    /**
     * 连接超时ms
     */
    private static final int TIMEOUT = 1000 * 60;

    /**
     * 获取String response
     *
     * @param url
     *            请求路径
     * @param list
     *            参数名称
     * @param method
     *            请求方式（GET、POST）
     * @return
     * @throws IOException
     * @throws ConnectTimeoutException
     */
    public String getStringData(String url, List<BasicNameValuePair> list, String method, int overTime) throws IOException, ConnectTimeoutException {
        // Stays null unless a 200 response is read, so callers get null for any other status.
        String mStrData = null;
        url = serverUrl(url);
        HttpClient mHttpClient = new DefaultHttpClient();
        // 设置连接超时ms
        if (overTime==0){
            // overTime 0 falls back to TIMEOUT, 60 000 ms, for both connect and read. Any other
            // value is used as milliseconds for both, so 5000 gives 5 s each.
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
            // 设置读取超时ms
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
        }else{
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, overTime);
            // 设置读取超时ms
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, overTime);
        }

        HttpResponse mHttpResponse = null;
        // A null method counts as GET. A method that is neither GET nor POST sends nothing and
        // leaves the response null.
        if (method == null || method.equalsIgnoreCase("GET")) {
            // 查询字符串
            StringBuffer sb = new StringBuffer(url);
            // Each name and value is URL-encoded in UTF-8 and followed by '&', and the trailing
            // '&' is then removed. Example: the pairs (name, li) and (age, null) give
            // url?name=li&age=. A null or empty list sends the bare URL.
            if (list != null && !list.isEmpty()) {
                // ?name=li&age=12
                sb.append("?");
                for (BasicNameValuePair mList : list) {
                    sb.append(URLEncoder.encode(mList.getName(), HTTP.UTF_8)).append("=");
                    if (mList.getValue() != null) {
                        sb.append(URLEncoder.encode(mList.getValue(), HTTP.UTF_8));
                    }
                    sb.append("&");
                }
                sb.deleteCharAt(sb.length() - 1);
            }
            // HttpResponse
            HttpGet mHttpGet = new HttpGet(sb.toString());
            mHttpResponse = mHttpClient.execute(mHttpGet);
        } else if (method.equalsIgnoreCase("POST")) {
            // HttpResponse
            HttpPost mHttpPost = new HttpPost(url);
            // With a null or empty list no POST is executed, so the response stays null and the
            // method returns null.
            if (list != null && !list.isEmpty()) {
                // 参数组装
                HttpEntity entity;
                entity = new UrlEncodedFormEntity(list, HTTP.UTF_8);
                mHttpPost.setEntity(entity);
                mHttpResponse = mHttpClient.execute(mHttpPost);
            }

        }
        // 请求成功
        if (mHttpResponse != null && mHttpResponse.getStatusLine().getStatusCode() == 200) {
            // 获得数据
            HttpEntity mHttpEntity = mHttpResponse.getEntity();
            // 获得输入流
            InputStream mInputStream = mHttpEntity.getContent();
            // 解析inputStream
            BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream, HTTP.UTF_8));
            StringBuilder mStringBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators, so a multi-line body comes back joined without
            // separators.
            while ((line = mBufferedReader.readLine()) != null) {
                mStringBuilder.append(line);
            }
            // 关闭数据流
            mInputStream.close();
            // 获取数据
            mStrData = mStringBuilder.toString();
        }


        Logger.e("mStrData--->" + mStrData);
        // Releases the connections of this per-call client.
        mHttpClient.getConnectionManager().shutdown();
        return mStrData;
    }

    /**
     * Posts requestJson as a UTF-8 body with JSON content type; a null or empty string sends a
     * POST with no body. overTime follows the same 0-means-default rule as the other overload.
     */
    public String getStringData(String url,String requestJson,int overTime) throws IOException, ConnectTimeoutException {
        String mStrData = null;
        url = serverUrl(url);
        HttpClient mHttpClient = new DefaultHttpClient();
        // 设置连接超时ms
        if (overTime==0){
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
            // 设置读取超时ms
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
        }else{
            mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, overTime);
            // 设置读取超时ms
            mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, overTime);
        }

        HttpResponse mHttpResponse = null;

            HttpPost mHttpPost;
            mHttpPost = new HttpPost(url.trim());
            // request-type marks the caller as android. The author_key and app_client_version
            // headers are added only when AuthorKeyUtils has non-empty values.
            mHttpPost.addHeader("request-type", "android");
            mHttpPost.addHeader("Content-Type", "application/json");
            if(!TextUtils.isEmpty(AuthorKeyUtils.getAuthorKey())){
                mHttpPost.addHeader("author_key", AuthorKeyUtils.getAuthorKey());
            }
            Logger.e("code："+AuthorKeyUtils.getVersionCode());
            if(!TextUtils.isEmpty(AuthorKeyUtils.getVersionCode())){
                mHttpPost.addHeader("app_client_version", AuthorKeyUtils.getVersionCode().trim());
            }

            // 参数组装
            if(!TextUtils.isEmpty(requestJson)) {
                HttpEntity entity;
                entity = new StringEntity(requestJson, HTTP.UTF_8);
                mHttpPost.setEntity(entity);
            }
            mHttpResponse = mHttpClient.execute(mHttpPost);




        // 请求成功
        if (mHttpResponse != null && mHttpResponse.getStatusLine().getStatusCode() == 200) {
            // A non-empty author_key header on a successful reply is stored, so the next call
            // sends it in its request header.
            Header header = mHttpResponse.getFirstHeader("author_key");
            if(header!=null){
                Logger.e("author_key received");
                if(!TextUtils.isEmpty(header.getValue())){
                    AuthorKeyUtils.saveAuthorKey(header.getValue());
                }
            }
            // 获得数据
            HttpEntity mHttpEntity = mHttpResponse.getEntity();
            // 获得输入流
            InputStream mInputStream = mHttpEntity.getContent();
            // 解析inputStream
            BufferedReader mBufferedReader = new BufferedReader(new InputStreamReader(mInputStream, HTTP.UTF_8));
            StringBuilder mStringBuilder = new StringBuilder();
            String line;
            while ((line = mBufferedReader.readLine()) != null) {
                mStringBuilder.append(line);
            }
            // 关闭数据流
            mInputStream.close();
            // 获取数据
            mStrData = mStringBuilder.toString();
        }else if(mHttpResponse != null && mHttpResponse.getStatusLine().getStatusCode() == 401){
            BaseResult result = new BaseResult();
            result.setError("401");
            result.setMsg("登录超时，请重新登录");

            Gson gson = new Gson();
            mStrData = gson.toJson(result);

        }else{
            // Other statuses are only logged, and the method returns null.
            Logger.e("--->" + mHttpResponse.getStatusLine().getStatusCode());
            Logger.e("--->" + mHttpResponse.getStatusLine().getReasonPhrase());
        }


        mHttpClient.getConnectionManager().shutdown();
        return mStrData;
    }

    /**
     * With the system property benefit.server set (e.g. http://127.0.0.1:8765), the url's
     * scheme://host[:port] is replaced by it; unset, the url is returned unchanged.
     */
    private static String serverUrl(String url) {
        String server = System.getProperty("benefit.server");
        // The pattern covers the scheme, '://' and the authority up to the first '/', '?' or '#',
        // so the path and query survive. quoteReplacement makes any '$' or '\' in the property
        // literal.
        return TextUtils.isEmpty(server) ? url : url.trim().replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", Matcher.quoteReplacement(server));
    }

}
