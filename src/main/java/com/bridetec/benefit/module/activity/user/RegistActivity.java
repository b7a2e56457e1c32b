/*
 * Three-step registration over a pager: enter the mobile, enter the SMS code, set a password. The
 * adapter reports each button press back here. The mobile and code are kept in fields as the steps
 * pass, and all are sent together at the end. A step moves forward only after its action succeeds,
 * except the code step, whose code is kept without checking.
 */
package com.bridetec.benefit.module.activity.user;

import android.view.View;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.CommonSmsManager;
import com.bridetec.benefit.manager.BindAndRegisterManager;
import com.bridetec.benefit.module.adapter.RegistPagerAdapter;
import com.bridetec.benefit.views.XViewPager;
import com.miroro.corelib.utils.Tips;

/**
 * 注册：手机号、验证码、设置密码三步
 *
 */
public class RegistActivity extends DXBaseActivity implements RegistPagerAdapter.IBtnsClickListener {

	private TextView[] stepTVs;
	private XViewPager viewPager;
	private RegistPagerAdapter adapter;
	/**
	 * Set by steps one and two; onRegistClickListener relies on both, so the steps must run in
	 * order.
	 */
	private String mobile, code;

	@Override
	public void onClick(View v) {
	}

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_regist;
	}

	@Override
	protected void initViwes() {
		setTitle("注册");
		stepTVs = new TextView[] { (TextView) findViewById(R.id.regist_step_mobile_tv),
				(TextView) findViewById(R.id.regist_step_verify_tv), (TextView) findViewById(R.id.regist_step_pass_tv) };
		viewPager = (XViewPager) findViewById(R.id.regist_vp);
		adapter = new RegistPagerAdapter(this, this);
		viewPager.setAdapter(adapter);
		showStep(0);
	}

	/**
	 * 翻到第step步，并高亮该步的标签
	 */
	private void showStep(int step) {
		// Switches page without animation; the loop then gives the main colour to index step and
		// gray to the rest, so step 1 highlights only the verify label.
		viewPager.setCurrentItem(step, false);
		for (int i = 0; i < stepTVs.length; i++) {
			stepTVs[i].setTextColor(getResources().getColor(i == step ? R.color.main_color : R.color.text_color_gray));
		}
	}

	/**
	 * 发送手机验证码
	 * 
	 * @param phone
	 * @param isFirst 第一次发送成功后进入第二步
	 */
	private void memberVerify(String phone, final boolean isFirst) {
		CommonSmsManager.sendSms(this, phone, new CommonSmsManager.ISendSms() {
			@Override
			public void onSendSmsSuccess() {
				if (isFirst) {
					showStep(1);
					// Only the first send moves on and starts the countdown; a resend just shows
					// the tip.
					adapter.startSendCodeThread();
				}
			}
		});
	}

	@Override
	public void onGetCodeClickListener(String phone) {
		// Saved before the send result arrives, so the resend button can reuse it.
		mobile = phone;
		memberVerify(phone, true);
	}

	@Override
	public void onReGetCodeClickListener() {
		// 倒计时由RegistPagerAdapter自己开始
		memberVerify(mobile, false);
	}

	@Override
	public void onToSetPassClickListener(String codeStr) {
		code = codeStr;
		showStep(2);
	}

	@Override
	public void onRegistClickListener(String pwd) {
		BindAndRegisterManager.bindAndRegist(this, mobile, code, pwd, new BindAndRegisterManager.IBindAndRegist() {
			@Override
			public void onBindAndRegistSuccess() {
				Tips.tipShort(RegistActivity.this, "恭喜您，注册成功~");
				finish();
			}
		});
	}

}
