/*
 * Counts down a verification-code button once per second. run sleeps one second, decrements second
 * and posts message -1, so it must run on its own thread. The Handler takes the looper of the
 * thread that builds this object, so build it on the UI thread.
 */
package com.bridetec.benefit.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class SendCodeThread implements Runnable {
	
	private int second;
	
	private TextView button;
	
	private View.OnClickListener listener;

	public SendCodeThread( int second , TextView button , View.OnClickListener listener ){
		this.second = second;
		this.button = button;
		this.listener = listener;
	}

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				button.setText(second + "秒");
				// At zero the counter resets to 60 and the button becomes usable again with its
				// original listener.
				if( second == 0 ){
					second = 60;
					button.setEnabled(true);
					button.setOnClickListener(listener);
					button.setText("获取验证码");
				}else{
					button.setEnabled(false);
					button.setOnClickListener(null);
				}
				break;
			}
		}
	};
	
	@Override
	public void run() {
		while ( second > 0) {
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
