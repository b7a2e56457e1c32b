/*
 * Sends edited user fields to the server and reports success to a listener. saveUserInfo wraps the
 * bean in a DxUserSaveRequest, shows a progress dialog, and posts it through NetAsyncTask; every
 * outcome closes the dialog, while only an error code of "0" reaches the listener.
 */
package com.bridetec.benefit.manager;

import com.bridetec.benefit.bean.DxUserSaveBean;
import com.bridetec.benefit.bean.DxUserSaveRequest;
import com.bridetec.benefit.bean.DxUserSaveResult;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

public class UserSaveManager {
    public static interface IUserSaveSuccessListener{
        void onUserSaveSuccess(DxUserSaveResult result);
    }

    public static void saveUserInfo(final DXBaseActivity context, DxUserSaveBean bean, final IUserSaveSuccessListener listener) {
        DxUserSaveRequest request = new DxUserSaveRequest();
        request.setData(bean);
        if(context instanceof DXBaseActivity){
            context.showProgressDialog("正在请求，请稍等~");
        }
        NetAsyncTask task = new NetAsyncTask(DxUserSaveResult.class, new AsyncTaskImp(context) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                if(context instanceof DXBaseActivity){
                    context.dismissProgressDialog();
                }
                // On success the listener receives the full result cast to DxUserSaveResult; other
                // codes show the server message and the listener is not called.
                if (result.getError().equals("0")) {
                    if(listener != null)
                        listener.onUserSaveSuccess((DxUserSaveResult) result);
                } else {
                    Tips.tipShort(context,result.getMsg());
                }
            }

            @Override
            public void onTaskStart(int requestId) {
            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                // Network failures show the exception message and never notify the listener.
                context.dismissProgressDialog();
                Tips.tipShort(context,e.getLocalizedMessage());
            }
        },request);
        task.execute(new String[]{"https://api.benefit.example/apimobi/dxusers/save"});
    }
}
