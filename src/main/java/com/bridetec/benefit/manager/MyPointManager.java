/*
 * Fetches the user's point history for one type and hands the returned list to a callback.
 * userHistorys shows a progress dialog, wraps the type in a TypeBean inside a
 * DxUserHistoryRequest, and posts it through NetAsyncTask; the anonymous AsyncTaskImp closes the
 * dialog on both success and failure before doing anything else.
 */
package com.bridetec.benefit.manager;

import com.bridetec.benefit.bean.DxUserHistoryRequest;
import com.bridetec.benefit.bean.DxUserHistoryResult;
import com.bridetec.benefit.bean.PointBean;
import com.bridetec.benefit.bean.TypeBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

import java.util.List;

public class MyPointManager {

    /**
     * Receives the data list of a successful response only; it is never called when the server
     * reports an error or the request fails, so callers get no signal in those cases.
     */
    public static interface IPointHistory{
        void onGetPointHistory(List<PointBean> datas);
    }

    public static void userHistorys(final DXBaseActivity activity, String type, final IPointHistory pointHistory) {
        activity.showProgressDialog("正在请求~");
        TypeBean typeBean = new TypeBean();
        typeBean.setType(type);
        DxUserHistoryRequest request = new DxUserHistoryRequest();
        request.setData(typeBean);
        NetAsyncTask task = new NetAsyncTask(DxUserHistoryResult.class, new AsyncTaskImp(activity) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                activity.dismissProgressDialog();
                // An error code of "0" is the only success case; any other code shows the server's
                // message as a short tip and skips the callback.
                if(result.getError().equals("0")){
                    DxUserHistoryResult dxUserHistoryResult = (DxUserHistoryResult) result;
                    if(pointHistory != null){
                        pointHistory.onGetPointHistory(dxUserHistoryResult.getData());
                    }
                }else {
                    Tips.tipShort(activity,result.getMsg());
                }
            }

            @Override
            public void onTaskStart(int requestId) {
            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                // Transport failures show the exception's localized message and likewise never
                // reach pointHistory.
                activity.dismissProgressDialog();
                Tips.tipShort(activity,e.getLocalizedMessage());
            }
        },request);
        task.execute(new String[]{"http://api.benefit.example/apimobi/dxuserhistorys"});
    }
}
