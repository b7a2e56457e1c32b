/*
 * Changes the logged-in user's password. complete checks the old password, the new password and
 * the confirmation in that order, and stops at the first failure with a tip. When all pass, both
 * passwords are MD5-digested through MD5Util, wrapped in a DxusersResetpassRequest and posted with
 * NetAsyncTask. The progress dialog shown before the request is dismissed in both the success and
 * the failure callback. The screen closes only when the server's error field is "0".
 */
package com.bridetec.benefit.module.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxusersResetpassBean;
import com.bridetec.benefit.bean.DxusersResetpassRequest;
import com.bridetec.benefit.bean.DxusersResetpassResult;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.miroro.corelib.encrypt.md5.MD5Util;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.MatchUtils;
import com.miroro.corelib.utils.Tips;

/**
 * 修改密码
 *
 */
public class ChangePwdActivity extends DXBaseActivity {

	private EditText oldPwd, newPwd, reNewPwd;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_ok_btn:
			complete();
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_change_pwd;
	}

	@Override
	protected void initViwes() {
		setTitle("修改密码");
		oldPwd = (EditText) findViewById(R.id.find_old_pwd_et);
		newPwd = (EditText) findViewById(R.id.find_new_pwd_et);
		reNewPwd = (EditText) findViewById(R.id.find_repwd_et);
		findViewById(R.id.find_ok_btn).setOnClickListener(this);
	}

	/**
	 * 完成
	 */
	private void complete() {
		String oldStr = oldPwd.getText().toString();
		String passStr = newPwd.getText().toString();
		String repassStr = reNewPwd.getText().toString();
		if (TextUtils.isEmpty(oldStr)) {
			Tips.tipShort(this, "旧密码不能为空");
		} else if (!MatchUtils.isPwdRight(oldStr)) {
			Tips.tipShort(this, "请输入6-20位数字或字母的旧密码");
		} else if (TextUtils.isEmpty(passStr)) {
			Tips.tipShort(this, "新密码不能为空");
		} else if (!MatchUtils.isPwdRight(passStr)) {
			Tips.tipShort(this, "请输入6-20位数字或字母的新密码");
		} else if (TextUtils.isEmpty(repassStr)) {
			Tips.tipShort(this, "请确认密码");
		} else if (!passStr.equals(repassStr)) {
			Tips.tipShort(this, "两次新密码输入不一致");
		} else {
			showProgressDialog("正在请求~");
			DxusersResetpassBean bean = new DxusersResetpassBean();
			// The request carries MD5 digests of the old and new passwords, not the typed text.
			bean.setOldPassword(MD5Util.getMD5String(oldStr));
			bean.setPassword(MD5Util.getMD5String(passStr));
			DxusersResetpassRequest request = new DxusersResetpassRequest();
			request.setData(bean);
			NetAsyncTask task = new NetAsyncTask(DxusersResetpassResult.class, new AsyncTaskImp(this) {
				@Override
				public void onTaskSuccess(int requestId, BaseResult result) {
					dismissProgressDialog();
					// Error "0" means success. Any other value shows the server's msg and keeps
					// the screen open so the user can correct the input and retry.
					if (result.getError().equals("0")) {//返回0成功
						Tips.tipShort(ChangePwdActivity.this, "恭喜您，修改成功");
						finish();
					} else {
						Tips.tipShort(ChangePwdActivity.this, result.getMsg());
					}
				}

				@Override
				public void onTaskStart(int requestId) {
				}

				@Override
				public void onTaskFail(int requestId, Exception e) {
					// Dismissing here as well keeps the dialog from staying up after a transport
					// failure; the exception's localized message is shown as it is.
					dismissProgressDialog();
					Tips.tipShort(ChangePwdActivity.this, e.getLocalizedMessage());
				}
			}, request);
			task.execute("https://api.app.example/apimobi/dxusers/resetpass");
		}
	}

}
