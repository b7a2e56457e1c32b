/*
 * Checks the server for a newer Android build and, when one exists, shows a non-cancelable
 * UpdateDialog. apiVersion sends an EmptyRequest, compares the installed version code with the one
 * returned, and fills a Bundle with the force flag, download URL, notes, time and version name for
 * UpdateDialog.getInstant. apiVersionTest builds the same dialog from fixed values with no
 * request. Both pass the caller's clickListener to the dialog and show it under the tag "UPDATE".
 */
package com.bridetec.benefit.manager;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bridetec.benefit.bean.ApiVersionBean;
import com.bridetec.benefit.bean.ApiVersionData;
import com.bridetec.benefit.bean.ApiVersionResult;
import com.bridetec.benefit.bean.EmptyRequest;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.evn.DXBaseApp;
import com.miroro.corelib.common.dialog.UpdateDialog;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.AppUtils;

public class UpdateManager {
    /**
     * The passed FragmentActivity must be a DXBaseActivity, since the cast throws
     * ClassCastException otherwise. No progress dialog is shown, and failures, non-zero error
     * codes and missing data all end silently with no dialog.
     */
    public static void apiVersion(final FragmentActivity context, final UpdateDialog.UpdateOkClickListener clickListener) {
        NetAsyncTask task = new NetAsyncTask(ApiVersionResult.class, new AsyncTaskImp((DXBaseActivity) context) {
            @Override
            public void onTaskSuccess(int requestId, BaseResult result) {
                if (result.getError().equals("0")) {
                    ApiVersionResult versionResult = (ApiVersionResult) result;
                    if (versionResult.getData() != null) {
                        ApiVersionData data = versionResult.getData();
                        ApiVersionBean apiBean = data.getAndroid();
                        if (apiBean != null) {
                            try {
                                int currentCode = AppUtils.getVersionCode(DXBaseApp.getInstance());
                                // Only a strictly higher server code triggers the dialog:
                                // installed 5 against server 6 shows it, while 6 against 6 does
                                // nothing.
                                if (currentCode < apiBean.getVersionCode()) {
                                    boolean isForcused = false;
                                    // "true" in any letter case or "1" makes the update forced;
                                    // any other value leaves it optional. A null isForce throws,
                                    // which the catch below swallows, so no dialog appears.
                                    if (apiBean.getIsForce().equalsIgnoreCase("true") || apiBean.getIsForce().equalsIgnoreCase("1")) {
                                        isForcused = true;
                                    }

                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean(UpdateDialog.INTENT_ISFORCUS, isForcused);
                                    bundle.putString(UpdateDialog.INTENT_LOADURL, apiBean.getUrl());
                                    bundle.putString(UpdateDialog.INTENT_UPDATECONTENT, apiBean.getMemo());
                                    bundle.putString(UpdateDialog.INTENT_UPDATETIME, apiBean.getUpdateTime());
                                    bundle.putString(UpdateDialog.INTENT_VERSIONNAME, apiBean.getVersionName());

                                    UpdateDialog  updateDialog = UpdateDialog.getInstant(bundle);
                                    updateDialog.setUpdateOkClickListener(clickListener);
                                    // Back presses and outside touches do not close the dialog.
                                    updateDialog.setCancelable(false);
                                    updateDialog.show(context.getSupportFragmentManager(), "UPDATE");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            public void onTaskStart(int requestId) {
            }

            @Override
            public void onTaskFail(int requestId, Exception e) {
            }
        }, new EmptyRequest());
        task.execute(new String[]{"https://api.benefit.example/apimobi/version"});
    }


    /**
     * Opens the update dialog directly from literal values without any network call or version
     * comparison, using the same bundle keys, non-cancelable setting and tag as apiVersion.
     */
    public static void apiVersionTest (FragmentActivity context, UpdateDialog.UpdateOkClickListener clickListener){
        boolean isForcused = false;
        String loadurl = "http://www.download.example/download/app.apk";
        String updateContent = "1.修改已知Bug\n2.优化性能！";
        String updateTime = "2016.06.13 2:02";
        String updateVersin = "v1.0.2";

        Bundle bundle = new Bundle();
        bundle.putBoolean(UpdateDialog.INTENT_ISFORCUS, isForcused);
        bundle.putString(UpdateDialog.INTENT_LOADURL, loadurl);
        bundle.putString(UpdateDialog.INTENT_UPDATECONTENT, updateContent);
        bundle.putString(UpdateDialog.INTENT_UPDATETIME, updateTime);
        bundle.putString(UpdateDialog.INTENT_VERSIONNAME, updateVersin);

       final UpdateDialog updateDialog = UpdateDialog.getInstant(bundle);
        updateDialog.setUpdateOkClickListener(clickListener);
        updateDialog.setCancelable(false);
        updateDialog.show(context.getSupportFragmentManager(), "UPDATE");
    }
}
