/*
 * Runs a per-second countdown on a button. start() detaches the listener, disables the button and
 * launches a worker that decrements second each second and posts the remaining count to the
 * Handler, which shows it and restores the button at zero. The Handler is built without a Looper
 * argument, so the manager must be constructed on a thread with a Looper, normally the UI thread.
 */
package com.bridetec.benefit.manager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

public class SendCodeManager {

    private int startSecond = 60;
    private int second = 60;

    private TextView getCodeBtn;
    private View.OnClickListener clickListener;

    public SendCodeManager(int startSecond, TextView getCodeBtn, View.OnClickListener clickListener){
        // Zero or negative values keep the default of 60 seconds.
        if(startSecond > 0){
            this.second = startSecond;
            this.startSecond = startSecond;
        }
        this.getCodeBtn = getCodeBtn;
        this.clickListener = clickListener;
    }

    public void start(){
        getCodeBtn.setOnClickListener(null);
        getCodeBtn.setEnabled(false);
        new Thread(new SendCodeThread()).start();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    getCodeBtn.setText(msg.arg1 + "秒");
                    if (msg.arg1 == 0) {
                        // Resetting second lets a later start() run a full countdown again; with
                        // startSecond 3 the button reads 2秒, 1秒, 0秒 and then the idle label.
                        second = startSecond;
                        getCodeBtn.setEnabled(true);
                        getCodeBtn.setOnClickListener(clickListener);
                        getCodeBtn.setText("获取验证码");
                    }
                    break;
            }
        };
    };

    private class SendCodeThread implements Runnable {
        @Override
        public void run() {
            while (second > 0) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                second--;
                handler.obtainMessage(-1, second, 0).sendToTarget();
            }
        }
    }
}
