/*
 * Loads the logged-in user's profile from the server and stores it through UserUtils.saveUser.
 * dxusersInfo sends a DxusersInfoRequest; the callback dismisses any progress dialog, then reports
 * exactly one of onGetUserInfoSuccess or onGetUserInfoFail per outcome, with a tip shown on every
 * failure.
 */
package com.bridetec.benefit.manager;

import com.bridetec.benefit.bean.DxusersInfoRequest;
import com.bridetec.benefit.bean.DxusersInfoResult;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

public class UserInfoManager {

    public static interface IGetUserInfo{
        void onGetUserInfoSuccess();
        void onGetUserInfoFail();
    }

    public static void dxusersInfo(final DXBaseActivity context, final IGetUserInfo getUserInfo) {
        NetAsyncTask task = new NetAsyncTask(DxusersInfoResult.class, new AsyncTaskImp(context) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                // Dismissing is skipped once the activity is finishing, so a response arriving
                // after the screen closes does not touch its dialog.
                if(!context.isFinishing())
                    context.dismissProgressDialog();
                if (result.getError().equals("0")) {
                    DxusersInfoResult infoResult = (DxusersInfoResult) result;
                    // The user is saved before the success callback runs, so the listener can read
                    // the stored user straight away.
                    UserUtils.saveUser(infoResult.getData());
                    if(getUserInfo != null)
                        getUserInfo.onGetUserInfoSuccess();
                } else {
                    Tips.tipShort(context,result.getMsg());
                    if(getUserInfo != null)
                        getUserInfo.onGetUserInfoFail();
                }
            }

            @Override
            public void onTaskStart(int requestId) {
            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
                if(!context.isFinishing())
                    context.dismissProgressDialog();
                // Transport failures and server errors both end in onGetUserInfoFail, so callers
                // cannot tell them apart from the callback alone.
                Tips.tipShort(context,e.getMessage());
                if(getUserInfo != null)
                    getUserInfo.onGetUserInfoFail();
            }
        },new DxusersInfoRequest());
        task.execute(new String[]{"http://api.benefit.example/apimobi/dxusers/info"});
    }
}
