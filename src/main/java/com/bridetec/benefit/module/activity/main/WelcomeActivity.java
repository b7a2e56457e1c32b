/*
 * Shows a full-screen, portrait splash page for 2000 ms, then opens GoodsListAcativity and closes
 * itself. The delayed runnable hands a message with arg1 set to 1 to the activity's handler, and
 * handleMessage starts the next page for that value.
 */
package com.bridetec.benefit.module.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.bridetec.benefit.R;

public class WelcomeActivity extends Activity {
	private final static int STRAT_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 关闭软键盘
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏，不显示状态栏
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_welcome);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				message.arg1 = 1;
				// dispatchMessage runs handleMessage at once on the current thread, without
				// queueing the message again.
				handler.dispatchMessage(message);
			}
		}, STRAT_DELAY);

	}

	@Override
	protected void onDestroy() {
		// Leaving during the splash drops the pending start of the goods list.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void startIndexPage() {
		Intent intent = new Intent(this, GoodsListAcativity.class);
		startActivity(intent);
		// Finishing keeps the splash off the back stack.
		finish();
	}

	/**
	 * Only arg1 equal to 1 starts the next page; any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				startIndexPage();
				break;
			default:
				break;
			}
		}
	};

}
