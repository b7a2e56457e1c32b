/*
 * Links a membership card to a phone number. getCode checks the number and sends an SMS through
 * CommonSmsManager. On success the code button is locked, and SendCodeThread counts the shared
 * second field down while handler updates the label each second and unlocks the button at zero.
 * commit checks the card number, phone and code in order. bindMobile then posts them as a
 * LinkVipCardRequest with NetAsyncTask and closes the screen only when the reply's error is "0".
 */
package com.bridetec.benefit.module.activity.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.LinkVipCardRequest;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.manager.CommonSmsManager;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.MatchUtils;
import com.miroro.corelib.utils.Tips;

/**
 * 关联会员卡
 *
 */
public class LinkVipCardActivity extends DXBaseActivity {

	private EditText cardNoET, mobileET, codeET;
	private Button getCodeBtn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.link_getcode_btn:
			getCode();
			break;
		case R.id.link_ok_btn:
			commit();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_link_vip_card;
	}

	@Override
	protected void initViwes() {
		setTitle("关联会员卡");
		cardNoET = (EditText) findViewById(R.id.link_vip_cardno_et);
		mobileET = (EditText) findViewById(R.id.link_mobile_et);
		codeET = (EditText) findViewById(R.id.link_code_et);
		getCodeBtn = (Button) findViewById(R.id.link_getcode_btn);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.link_ok_btn).setOnClickListener(this);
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
	 * 发送验证码
	 * 
	 * @param mobile
	 */
	private void memberVerify(String mobile) {
		CommonSmsManager.sendSms(this, mobile, new CommonSmsManager.ISendSms() {
			@Override
			public void onSendSmsSuccess() {
				// The button is locked here rather than in handler, whose per-tick path only
				// rewrites the label. It stays locked until handler sees second reach 0.
				getCodeBtn.setOnClickListener(null);
				getCodeBtn.setEnabled(false);
				new Thread(new SendCodeThread()).start();
			}
		});
	}

	/**
	 * 提交
	 */
	private void commit() {
		String cardNoStr = cardNoET.getText().toString();
		String mobileStr = mobileET.getText().toString();
		String codeStr = codeET.getText().toString();
		// The card number is only checked for being non-empty; its format is left to the server.
		if (TextUtils.isEmpty(cardNoStr)) {
			Tips.tipShort(this, "卡号不能为空");
		} else if (TextUtils.isEmpty(mobileStr)) {
			Tips.tipShort(this, "手机号不能为空");
		} else if (!MatchUtils.isMobileRight(mobileStr)) {
			Tips.tipShort(this, "请输入正确的手机号");
		} else if (TextUtils.isEmpty(codeStr)) {
			Tips.tipShort(this, "验证码不能为空");
		} else if (!MatchUtils.isVerifycationCodeRight(codeStr)) {
			Tips.tipShort(this, "请输入6位验证码");
		} else {
			bindMobile(cardNoStr, mobileStr, codeStr);
		}
	}

	/**
	 * 绑定手机号
	 * 
	 * @param id
	 *            卡号
	 * @param mobile
	 * @param verify
	 */
	private void bindMobile(String id, String mobile, String verify) {
		showProgressDialog("正在请求，请稍等~");
		LinkVipCardRequest request = new LinkVipCardRequest();
		request.setId(id);
		request.setMobile(mobile);
		request.setVeryficode(verify);
		NetAsyncTask task = new NetAsyncTask(BaseResult.class, new AsyncTaskImp(this) {
			@Override
			public void onTaskSuccess(int requestId, BaseResult result) {
				dismissProgressDialog();
				// Any other error value shows the server's msg and keeps the typed values so the
				// user can retry.
				if (result.getError().equals("0")) {
					Tips.tipShort(LinkVipCardActivity.this, "恭喜您，会员卡关联成功~");
					finish();
				} else {
					Tips.tipShort(LinkVipCardActivity.this, result.getMsg());
				}
			}

			@Override
			public void onTaskStart(int requestId) {
			}

			@Override
			public void onTaskFail(int requestId, Exception e) {
				// Dismissing on failure too means the dialog closes whichever way the request
				// ends.
				dismissProgressDialog();
				Tips.tipShort(LinkVipCardActivity.this, e.getLocalizedMessage());
			}
		}, request);
		task.execute("http://api.app.example/apimobi/dxusers/bindcard");
	}

	/**
	 * Countdown seconds shared between SendCodeThread and handler. Handler resets it to 60 at zero
	 * so a later send counts the full minute again.
	 */
	private int second = 60;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// -1 is the only message id, posted by SendCodeThread after each decrement.
			case -1:
				// 倒计时显示
				getCodeBtn.setText(String.valueOf(second) + "秒");
				// From 60, ticks show "59秒" down to "1秒". On the sixtieth tick second is 0, so the
				// "0秒" label is replaced by the get-code text and the click listener locked in
				// memberVerify is restored.
				if (second == 0) {
					second = 60;
					getCodeBtn.setEnabled(true);
					getCodeBtn.setOnClickListener(LinkVipCardActivity.this);
					getCodeBtn.setText("获取验证码");
				}
				break;
			}
		};
	};

	private class SendCodeThread implements Runnable {
		@Override
		public void run() {
			// Each pass sleeps 1000 ms and then decrements, so from 60 the thread posts 60
			// messages over about a minute and then ends. An interrupt is only logged and does not
			// stop the count.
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
