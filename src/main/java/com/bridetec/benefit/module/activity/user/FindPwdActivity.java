/*
 * Resets a forgotten password by phone number. getCode checks the number and asks CommonSmsManager
 * for an SMS. Once it is sent, SendCodeThread counts the shared second field down once a second in
 * the background and posts to handler, which redraws the code button and re-enables it at zero.
 * commit checks the number, code, password and confirmation in that order. forgetPwd then posts
 * the number, the code and the password's MD5 digest as a BindAndRegistRequest and closes the
 * screen when the reply's error is "0".
 */
package com.bridetec.benefit.module.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.BindAndRegistRequest;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.manager.CommonSmsManager;
import com.miroro.corelib.encrypt.md5.MD5Util;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.MatchUtils;
import com.miroro.corelib.utils.Tips;

/**
 * 找回密码
 *
 */
public class FindPwdActivity extends DXBaseActivity {

	private EditText mobileET, codeET, pwdET, repwdET;
	private Button getCodeBtn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_ok_btn:
			commit();
			break;
		case R.id.find_getcode_btn:
			getCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_find_pwd;
	}

	@Override
	protected void initViwes() {
		mobileET = (EditText) findViewById(R.id.find_mobile_et);
		codeET = (EditText) findViewById(R.id.find_code_et);
		pwdET = (EditText) findViewById(R.id.find_new_pwd_et);
		repwdET = (EditText) findViewById(R.id.find_repwd_et);
		getCodeBtn = (Button) findViewById(R.id.find_getcode_btn);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.find_ok_btn).setOnClickListener(this);
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		String mobileStr = mobileET.getText().toString();
		if (TextUtils.isEmpty(mobileStr)) {
			Tips.tipShort(this, "请输入手机号");
		} else if (!MatchUtils.isMobileRight(mobileStr)) {
			Tips.tipShort(this, "请输入正确手机号");
		} else {
			memberVerify(mobileStr);
		}
	}

	/**
	 * 获取用户验证码
	 * 
	 * @param mobile
	 */
	private void memberVerify(String mobile) {
		CommonSmsManager.sendSms(this, mobile, new CommonSmsManager.ISendSms() {
			@Override
			public void onSendSmsSuccess() {
				// The countdown runs on its own thread because it sleeps. All button changes go
				// through handler, which was created with the activity and so runs on the main
				// thread.
				new Thread(new SendCodeThread()).start();
			}
		});
	}

	/**
	 * 完成
	 */
	private void commit() {
		String mobileStr = mobileET.getText().toString();
		String passStr = pwdET.getText().toString();
		String repassStr = repwdET.getText().toString();
		String codeStr = codeET.getText().toString();
		if (TextUtils.isEmpty(mobileStr)) {
			Tips.tipShort(this, "手机号不能为空");
		} else if (!MatchUtils.isMobileRight(mobileStr)) {
			Tips.tipShort(this, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(codeStr)) {
			Tips.tipShort(this, "验证码不能为空");
		} else if (codeStr.length() < 6) {
			Tips.tipShort(this, "请输入6位验证码");
		} else if (TextUtils.isEmpty(passStr)) {
			Tips.tipShort(this, "密码不能为空");
		} else if (!MatchUtils.isPwdRight(passStr)) {
			Tips.tipShort(this, "请输入6-20为数字或字母密码");
		} else if (TextUtils.isEmpty(repassStr)) {
			Tips.tipShort(this, "请确认密码");
		} else if (!passStr.equals(repassStr)) {
			Tips.tipShort(this, "两次输入密码不一致");
		} else {
			// Only the digest is passed on; the confirmation field serves solely for the equality
			// check above.
			forgetPwd(mobileStr, codeStr, MD5Util.getMD5String(passStr));
		}
	}

	/**
	 * 忘记密码
	 * 
	 * @param mobile
	 * @param verify
	 * @param pwd
	 */
	private void forgetPwd(String mobile, String verify, String pwd) {
		showProgressDialog("正在请求，请稍等~");
		BindAndRegistRequest request = new BindAndRegistRequest();
		request.setMobile(mobile);
		request.setVeryficode(verify);
		request.setPassword(pwd);
		NetAsyncTask task = new NetAsyncTask(BaseResult.class, new AsyncTaskImp(this) {
			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				dismissProgressDialog();
				// Any error value other than "0" shows the server's msg and leaves the fields
				// filled for another try.
				if (result.getError().equals("0")) {
					Tips.tipShort(FindPwdActivity.this, "恭喜您，密码重置成功");
					finish();
				} else {
					Tips.tipShort(FindPwdActivity.this, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				// Failure also dismisses the dialog, so it never outlives the request.
				dismissProgressDialog();
				Tips.tipShort(FindPwdActivity.this, e.getLocalizedMessage());
			}
		}, request);
		task.execute("http://api.app.example/apimobi/dxusers/forgetpwd");
	}

	/**
	 * Seconds left in the countdown. SendCodeThread decrements it and handler reads it; handler
	 * resets it to 60 at zero so the next send counts a full minute again.
	 */
	private int second = 60;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// -1 is the only message id handled, sent by SendCodeThread after each decrement.
			case -1:
				// 倒计时显示
				getCodeBtn.setText(String.valueOf(second) + "秒");
				// Starting from 60, the first tick shows "59秒" and takes the else branch, which
				// locks the button. The sixtieth tick sees 0: the "0秒" just set is replaced at
				// once by the get-code text, and the button listens again.
				if (second == 0) {
					second = 60;
					getCodeBtn.setEnabled(true);
					getCodeBtn.setOnClickListener(FindPwdActivity.this);
					getCodeBtn.setText("获取验证码");
				} else {
					getCodeBtn.setEnabled(false);
					// The listener is removed as well as the button disabled, so clicks during the
					// countdown cannot start another SMS.
					getCodeBtn.setOnClickListener(null);
				}
				break;
			}
		};
	};

	private class SendCodeThread implements Runnable {
		@Override
		public void run() {
			// Each pass sleeps before decrementing, so the first update arrives about one second
			// after the send, and the loop exits after the tick that reaches 0. An interrupt is
			// only logged, and that tick still happens.
			while (second > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				second--;
				handler.sendEmptyMessage(-1);
			}
		}
	}

}
