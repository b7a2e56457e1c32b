/*
 * Drives a three-page registration pager: phone number entry, verification-code entry and password
 * entry. Each page's view is inflated once, the first time it is instantiated, and kept in fields,
 * so returning to a page reuses the same view and its typed text. All buttons go through one
 * onClick keyed by view id. Each step validates its input, shows a short tip on failure and
 * otherwise calls the matching IBtnsClickListener method. Countdown threads run SendCodeThread
 * against the re-get-code button.
 */
package com.bridetec.benefit.module.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.utils.SendCodeThread;
import com.bridetec.benefit.views.XViewPager;
import com.miroro.corelib.encrypt.md5.MD5Util;
import com.miroro.corelib.utils.MatchUtils;
import com.miroro.corelib.utils.Tips;

public class RegistPagerAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * The constructor casts the given Context to Activity, so a non-Activity context fails there
	 * with a ClassCastException.
	 */
	private Activity context;
	private IBtnsClickListener listener;
	private View mobileStepView;
	private EditText mobileET;
	private Button getCodeBtn;
	private View verifyStepView;
	private EditText codeET;
	private TextView reGetCodeBtn;
	private Button setPassBtn;
	private View passStepView;
	private EditText passET;
	private EditText repassET;
	private Button registBtn;
	/**
	 * Holds the most recently started countdown thread, so startSendCodeThread can interrupt it if
	 * it is still alive.
	 */
	private Thread thread;

	public RegistPagerAdapter(Context context, IBtnsClickListener listener) {
		this.context = (Activity) context;
		this.listener = listener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its own view, so identity comparison is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		// The step count is fixed: positions 0, 1 and 2 are the only ones instantiateItem builds a
		// view for.
		return 3;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((XViewPager) container).removeView((View)object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		LayoutInflater inflater = context.getLayoutInflater();
		View v = null;
		switch (position) {
		case 0:
			// The page's widgets and click wiring are set up only on first inflation. A page's
			// fields stay null until the pager first instantiates it.
			if (mobileStepView == null) {
				mobileStepView = inflater.inflate(R.layout.view_regist_step_mobile, null);
				mobileET = (EditText) mobileStepView.findViewById(R.id.regist_mobile_et);
				getCodeBtn = (Button) mobileStepView.findViewById(R.id.regist_get_code_btn);
				getCodeBtn.setOnClickListener(this);
			}
			v = mobileStepView;
			break;
		case 1:
			if (verifyStepView == null) {
				verifyStepView = inflater.inflate(R.layout.view_regist_step_code, null);
				codeET = (EditText) verifyStepView.findViewById(R.id.regist_code_et);
				reGetCodeBtn = (TextView) verifyStepView.findViewById(R.id.regist_recode_btn);
				setPassBtn = (Button) verifyStepView.findViewById(R.id.regist_set_pass_btn);
				reGetCodeBtn.setOnClickListener(this);
				setPassBtn.setOnClickListener(this);
			}
			v = verifyStepView;
			break;
		case 2:
			if (passStepView == null) {
				passStepView = inflater.inflate(R.layout.view_regist_step_setpass, null);
				passET = (EditText) passStepView.findViewById(R.id.regist_pass_et);
				repassET = (EditText) passStepView.findViewById(R.id.regist_repass_et);
				registBtn = (Button) passStepView.findViewById(R.id.regist_regist_btn);
				registBtn.setOnClickListener(this);
			}
			v = passStepView;
			break;

		default:
			break;
		}
		((XViewPager) container).addView(v, 0);
		// The returned view doubles as the page's key for isViewFromObject.
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_get_code_btn:
			getCode();
			break;
		// The listener is notified first. Then a 60-count SendCodeThread starts on reGetCodeBtn,
		// and its reference replaces the stored one.
		case R.id.regist_recode_btn:
			if (listener != null) {
				listener.onReGetCodeClickListener();
			}
			thread = new Thread(new SendCodeThread(60, reGetCodeBtn, this));
			thread.start();
			break;
		case R.id.regist_set_pass_btn:
			setPass();
			break;
		case R.id.regist_regist_btn:
			register();
			break;

		default:
			break;
		}
	}

	/**
	 * The checks run in order: password empty, password format, confirmation empty, and whether
	 * the two entries match. The first failure shows a tip and stops. Only input that passes all
	 * of them reaches the listener, and it arrives as an MD5 string of the confirmation, which
	 * equals the password at that point.
	 */
	private void register() {
		String pass = passET.getText().toString();
		String repass = repassET.getText().toString();
		if (TextUtils.isEmpty(pass)) {
			Tips.tipShort(context, "密码不能为空");
			return;
		}
		if (!MatchUtils.isPwdRight(pass)) {
			Tips.tipShort(context, "请输入6-20为数字或字母密码");
			return;
		}
		if (TextUtils.isEmpty(repass)) {
			Tips.tipShort(context, "请确认密码");
			return;
		}
		if (!pass.equals(repass)) {
			Tips.tipShort(context, "两次输入密码不一致");
			return;
		}
		if (listener != null) {
			listener.onRegistClickListener(MD5Util.getMD5String(repass));
		}
	}

	/**
	 * Reached from the verification page's button. A non-empty code that MatchUtils accepts is
	 * forwarded unchanged.
	 */
	private void setPass() {
		String code = codeET.getText().toString();
		if (TextUtils.isEmpty(code)) {
			Tips.tipShort(context, "验证码不能为空");
			return;
		}
		if (!MatchUtils.isVerifycationCodeRight(code)) {
			Tips.tipShort(context, "请输入6位验证码");
			return;
		}
		if (listener != null) {
			listener.onToSetPassClickListener(code);
		}
	}

	/**
	 * A mobile number that is non-empty and accepted by MatchUtils is passed to the listener as
	 * typed.
	 */
	private void getCode() {
		String mobile = mobileET.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			Tips.tipShort(context, "请输入手机号");
			return;
		}
		if (!MatchUtils.isMobileRight(mobile)) {
			Tips.tipShort(context, "请输入正确手机号");
			return;
		}
		if (listener != null) {
			listener.onGetCodeClickListener(mobile);
		}
	}
	
	/**
	 * Interrupts a countdown that is still alive before starting a new one, so repeated calls here
	 * never leave two running. reGetCodeBtn is null until page 1 has been instantiated, so
	 * SendCodeThread receives null before that.
	 */
	public void startSendCodeThread() {
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
		thread = new Thread(new SendCodeThread(60, reGetCodeBtn, this));
		thread.start();
	}

	/**
	 * Each callback fires only after its step's validation: the phone number, the verification
	 * code, and the MD5 string of the password. The re-get callback carries no data.
	 */
	public interface IBtnsClickListener {

		public void onGetCodeClickListener(String phone);
		
		public void onReGetCodeClickListener();

		public void onToSetPassClickListener(String codeStr);

		public void onRegistClickListener(String pwd);
	}

}
