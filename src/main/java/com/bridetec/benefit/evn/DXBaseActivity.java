/*
 * Base activity that, on creation, saves the app version code, turns off the base gesture
 * detector, builds the subclass views through initViwes and wires the shared top-bar back button.
 * It then stores the screen size once in DXBaseApp. The other methods edit the top bar (back
 * button visibility, title, right-side icon or text), and each resume and pause is reported to
 * Umeng analytics.
 */
package com.bridetec.benefit.evn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.miroro.corelib.env.BaseActivity;
import com.miroro.corelib.utils.AppUtils;
import com.miroro.corelib.utils.AuthorKeyUtils;
import com.miroro.corelib.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @desc Activity基类。
 * 
 */
public abstract class DXBaseActivity extends BaseActivity {

	private ImageView rightView;
	private TextView rightTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		// If reading the version code throws for any reason, "1" is stored instead, so a value is
		// always saved.
		try {
			AuthorKeyUtils.saveVersionCode(String
					.valueOf(AppUtils.getVersionCode(this)));
		} catch (Exception e) {
			AuthorKeyUtils.saveVersionCode("1");
		}

		setGestureDetectorEnable(false);
		// 初始化View
		initViwes();
		// The lookup runs after initViwes, so the button is wired only if the layout holding
		// top_bar_back is in place by then; without that view nothing is bound.
		if (findViewById(R.id.top_bar_back) != null) {
			findViewById(R.id.top_bar_back).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// back() hides the soft keyboard first; finish() then closes the
							// screen.
							back();
							finish();
						}
					});
		}
		// A width of 0 means no size has been stored yet, so the first activity created fills in
		// height and width and later ones skip the lookups.
		if(DXBaseApp.getInstance().getW() == 0){
			DXBaseApp.getInstance().setH( DisplayUtils.getScreenHeight(this));
			DXBaseApp.getInstance().setW( DisplayUtils.getScreenWidth(this));
		}
	}

	/**
	 * 是否显示头部的返回键
	 */
	protected void showBack(boolean isShow) {
		if (isShow) {
			if (findViewById(R.id.top_bar_back) != null) {
				findViewById(R.id.top_bar_back).setVisibility(View.VISIBLE);
			}
		} else {
			if (findViewById(R.id.top_bar_back) != null) {
				findViewById(R.id.top_bar_back).setVisibility(View.GONE);
			}
		}
	}
	
	protected void setTitle(String titleStr){
		if(findViewById(R.id.top_bar_title) != null){
			TextView titleTV = (TextView) findViewById(R.id.top_bar_title);
			// A null or empty title leaves the current text unchanged.
			if(!TextUtils.isEmpty(titleStr)){
				titleTV.setText(titleStr);
			}
		}
	}

	/**
	 * 返回操作
	 */
	protected void back() {
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard can only be hidden through a focused view's window token; with no focused
		// view the call is skipped.
		if (getCurrentFocus() != null
				&& getCurrentFocus().getApplicationWindowToken() != null)
			im.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	protected void showRightView(OnClickListener listener){
		// Precondition: the layout must contain top_bar_more as an ImageView, because this method
		// has no null check, unlike showBack.
		rightView = (ImageView) findViewById(R.id.top_bar_more);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(listener);
	}
	
	protected void showRightView(OnClickListener listener, int resId){
		rightView = (ImageView) findViewById(R.id.top_bar_more);
		rightView.setImageResource(resId);
		rightView.setVisibility(View.VISIBLE);
		rightView.setOnClickListener(listener);
	}
	
	protected void showRightView(OnClickListener listener, String text){
		// The text variant uses a separate view, top_bar_more_tv, and a separate field, so it
		// never touches the icon.
		rightTextView = (TextView) findViewById(R.id.top_bar_more_tv);
		rightTextView.setText(text);
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    // Each Umeng resume here is matched by the onPause call below, keeping the analytics
	    // session calls paired.
	    MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	}
	
}
