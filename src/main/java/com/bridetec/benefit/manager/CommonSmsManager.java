/*
 * Sends an SMS verification code for a screen and reports back only on success. sendSms shows a
 * progress dialog and posts the mobile number; on either outcome it dismisses the dialog and shows
 * a short tip. The listener is called only when the server error code is "0".
 */
package com.bridetec.benefit.manager;

import com.bridetec.benefit.bean.CommonSmsRequest;
import com.bridetec.benefit.bean.CommonSmsResult;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.Tips;

public class CommonSmsManager {
	public interface ISendSms{
		void onSendSmsSuccess();
	}

	/**
	 * 发送手机验证码。成功时提示并回调，否则提示服务器的消息。
	 */
	public static void sendSms(final DXBaseActivity context, String mobile, final ISendSms listener){
		// Shown before the request starts, which is why onTaskStart does nothing.
		context.showProgressDialog("正在请求，请稍等~");
		CommonSmsRequest request = new CommonSmsRequest();
		request.setMobile(mobile);
		NetAsyncTask task = new NetAsyncTask(CommonSmsResult.class, new AsyncTaskImp(context) {
			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				context.dismissProgressDialog();
				if (result.getError().equals("0")) {
					Tips.tipShort(context, "发送成功");
					// listener must not be null; it runs after the success tip, and only on this
					// path.
					listener.onSendSmsSuccess();
				} else {
					Tips.tipShort(context, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				context.dismissProgressDialog();
				Tips.tipShort(context, e.getLocalizedMessage());
			}
		}, request);
		task.execute("http://api.app.example/apimobi/common/sms");
	}
}
