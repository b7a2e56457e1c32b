/*
 * Login screen: checks the typed mobile number and password, posts the login with the password
 * hashed, and on success loads the user profile before announcing the login and closing. The
 * progress dialog opened in login is closed here on every failure, and on the success path by the
 * profile load. The forgot-password and register buttons open their screens on top of this one, so
 * returning from them lands back here.
 */
package com.bridetec.benefit.module.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.LoginRequest;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.manager.UserInfoManager;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.miroro.corelib.encrypt.md5.MD5Util;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.MatchUtils;
import com.miroro.corelib.utils.Tips;

/**
 * 登录
 *
 */
public class LoginActivity extends DXBaseActivity {

	private EditText userET, pwdET;

	@Override
	public void onClick(View v) {
		// Buttons are matched by view id; the ids wired in initViwes must match these cases.
		switch (v.getId()) {
		case R.id.login_login_btn:
			login();
			break;
		case R.id.login_forgot:
			startActivity(new Intent(this, FindPwdActivity.class));
			break;
		case R.id.login_regist_btn:
			startActivity(new Intent(this, RegistActivity.class));
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_login;
	}

	@Override
	protected void initViwes() {
		setTitle("登录");
		userET = (EditText) findViewById(R.id.login_user_et);
		pwdET = (EditText) findViewById(R.id.login_pwd_et);
		findViewById(R.id.login_forgot).setOnClickListener(this);
		findViewById(R.id.login_login_btn).setOnClickListener(this);
		findViewById(R.id.login_regist_btn).setOnClickListener(this);
	}

	/**
	 * 登录
	 */
	private void login() {
		String mobileStr = userET.getText().toString();
		String passStr = pwdET.getText().toString();
		// Checks run in order, and only the first failure is shown; for example, an empty mobile
		// reports the mobile error without looking at the password.
		if (TextUtils.isEmpty(mobileStr)) {
			Tips.tipShort(this, "手机号不能为空");
		} else if (!MatchUtils.isMobileRight(mobileStr)) {
			Tips.tipShort(this, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(passStr)) {
			Tips.tipShort(this, "密码不能为空");
		} else if (!MatchUtils.isPwdRight(passStr)) {
			Tips.tipShort(this, "请输入6-20为数字或字母密码");
		} else {
			showProgressDialog("正在请求，请稍等~");
			LoginRequest request = new LoginRequest();
			request.setMobile(mobileStr);
			// Only the digest is sent, so the typed password itself does not go into the request.
			request.setPassword(MD5Util.getMD5String(passStr));
			// BaseResult is enough because only the error code and message are read here.
			NetAsyncTask task = new NetAsyncTask(BaseResult.class, new AsyncTaskImp(this) {
				@Override
				public void onTaskSuccess(int requestId, BaseResult result) {
					if (result.getError().equals("0")) {
						// author_key已由HttpUtil保存，再取用户信息；进度框由dxusersInfo关闭
						UserInfoManager.dxusersInfo(LoginActivity.this, new UserInfoManager.IGetUserInfo() {
							@Override
							public void onGetUserInfoSuccess() {
								Tips.tipShort(LoginActivity.this, "登录成功");
								// Observers are told before finish, so screens below can refresh
								// as this one closes.
								DXNewsAgent.getNeedAgent().notifyLoginSuccessObservers(true);
								finish();
							}

							@Override
							public void onGetUserInfoFail() {
								// 提示已由dxusersInfo给出，留在登录页
							}
						});
					} else {
						dismissProgressDialog();
						Tips.tipShort(LoginActivity.this, result.getMsg());
					}
				}

				@Override
				public void onTaskStart(int requestId) {
				}

				@Override
				public void onTaskFail(int requestId, Exception e) {
					dismissProgressDialog();
					Tips.tipShort(LoginActivity.this, e.getLocalizedMessage());
				}
			}, request);
			task.execute("http://api.app.example/apimobi/dxusers/login");
		}
	}

}
