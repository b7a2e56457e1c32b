/*
 * Sends a bind-and-register request with the mobile number, verification code and password,
 * keeping a progress dialog up until the reply. An error value of "0" counts as success and calls
 * the listener. Any other value, or a failed task, dismisses the dialog and shows a short toast
 * with the server or exception message.
 */
package com.bridetec.benefit.manager;

import com.bridetec.benefit.bean.BindAndRegistRequest;
import com.bridetec.benefit.constants.Constants;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

public class BindAndRegisterManager {
	public interface IBindAndRegist{
		void onBindAndRegistSuccess();
	}
	
	public static void bindAndRegist(final DXBaseActivity context, String mobileStr,String codeStr, String pass, final IBindAndRegist listener){
		context.showProgressDialog("正在请求");
		BindAndRegistRequest request = new BindAndRegistRequest();
		request.setMobile(mobileStr);
		request.setVeryficode(codeStr);
		request.setPassword(pass);
		// AsyncTaskImp supplies the login-timeout handling; only success, start and failure are
		// defined here.
		NetAsyncTask task = new NetAsyncTask(BaseResult.class,new AsyncTaskImp(context) {
			
			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				context.dismissProgressDialog();
				// getError must not be null, because equals is called on it directly.
				if(result.getError().equals("0")){
					if(listener != null){
						listener.onBindAndRegistSuccess();
					}
				}else{
					Tips.tipShort(context, result.getMsg());
				}
				
			}

			@Override
			public void onTaskStart(int requestId) {

			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				context.dismissProgressDialog();
				Tips.tipShort(context, e.getMessage());
			}
		},request);
		task.executeOnExecutor( Constants.getExecutorService(),
				"https://api.shop-service.example/apimobi/dxusers/bindandregister");
	}

}
