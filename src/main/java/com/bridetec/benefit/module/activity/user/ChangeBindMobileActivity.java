/*
 * Binds a phone number to the logged-in account. getCode checks the typed number and asks
 * CommonSmsManager to send an SMS code. When the send succeeds, SendCodeManager runs a 60-second
 * countdown on the code button. commit checks the password, then the number, then the code, and
 * shows a tip only for the first check that fails. Once all pass, it calls
 * BindAndRegisterManager.bindAndRegist, and on success writes the new number into the stored login
 * user before closing the screen.
 */
package com.bridetec.benefit.module.activity.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.BindAndRegisterManager;
import com.bridetec.benefit.manager.CommonSmsManager;
import com.bridetec.benefit.manager.SendCodeManager;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.utils.MatchUtils;
import com.miroro.corelib.utils.Tips;

/**
 * 绑定手机
 *
 */
public class ChangeBindMobileActivity extends DXBaseActivity {

	private EditText passET, mobileET, codeET;
	private TextView getCodeBtn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind_getcode_btn:
			getCode();
			break;
		case R.id.bind_ok_btn:
			commit();
			break;

		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_change_bind_mobile;
	}

	@Override
	protected void initViwes() {
		setTitle("绑定手机");
		passET = (EditText) findViewById(R.id.bind_pass_et);
		mobileET = (EditText) findViewById(R.id.bind_mobile_et);
		codeET = (EditText) findViewById(R.id.bind_code_et);
		getCodeBtn = (TextView) findViewById(R.id.bind_getcode_btn);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.bind_ok_btn).setOnClickListener(this);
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
	 * 发送手机验证码
	 * 
	 * @param mobile
	 */
	private void memberVerify(String mobile) {
		CommonSmsManager.sendSms(this, mobile, new CommonSmsManager.ISendSms() {
			@Override
			public void onSendSmsSuccess() {
				// The countdown starts only from the success callback, so a send that fails never
				// locks the code button and the user can ask again at once.
				new SendCodeManager(60, getCodeBtn, ChangeBindMobileActivity.this).start();
			}
		});
	}

	/**
	 * 完成
	 */
	private void commit() {
		String passStr = passET.getText().toString();
		// Declared final because the success callback below reads it after commit has returned, to
		// store it as the user's phone.
		final String mobileStr = mobileET.getText().toString();
		String codeStr = codeET.getText().toString();
		if (TextUtils.isEmpty(passStr)) {
			Tips.tipShort(this, "密码不能为空");
		} else if (!MatchUtils.isPwdRight(passStr)) {
			// The password check comes first, so a bad password is reported even when the number
			// and code are also empty.
			Tips.tipShort(this, "请输入6-20为数字或字母密码");
		} else if (TextUtils.isEmpty(mobileStr)) {
			Tips.tipShort(this, "手机号不能为空");
		} else if (!MatchUtils.isMobileRight(mobileStr)) {
			Tips.tipShort(this, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(codeStr)) {
			Tips.tipShort(this, "验证码不能为空");
		} else if (!MatchUtils.isVerifycationCodeRight(codeStr)) {
			// Unlike the empty check above, this rejects a code that is present but fails
			// MatchUtils.isVerifycationCodeRight.
			Tips.tipShort(this, "请输入6位验证码");
		} else {
			BindAndRegisterManager.bindAndRegist(this, mobileStr, codeStr, passStr, new BindAndRegisterManager.IBindAndRegist() {
				@Override
				public void onBindAndRegistSuccess() {
					Tips.tipShort(ChangeBindMobileActivity.this, "恭喜您，手机号绑定成功~");
					// The cached login user is changed locally and saved back through UserUtils,
					// so later screens reading it see the bound number without asking the server
					// again.
					UserInfoBean infoBean = UserUtils.getLoginUser();
					infoBean.setTel(mobileStr);
					UserUtils.saveUser(infoBean);
					finish();
				}
			});
		}
	}

}
