package com.miroro.corelib.env;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * @Description: Activity基类，设置布局、进度框和右滑返回手势
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 右滑关闭页面的最小水平距离px
     */
    private static final int SWIPE_MIN_DISTANCE = 120;

    private ProgressDialog progressDialog;
    private GestureDetector gestureDetector;
    private boolean isGestureEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        // 向右滑动关闭页面
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
                        && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        initData();
    }

    /**
     * 布局资源ID
     */
    protected abstract int getLayoutResID();

    /**
     * 初始化数据，在设置布局之后调用
     */
    protected void initData() {
    }

    /**
     * 初始化View
     */
    protected abstract void initViwes();

    /**
     * 是否开启右滑返回手势
     */
    public void setGestureDetectorEnable(boolean enable) {
        this.isGestureEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isGestureEnable && gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * 关闭进度框
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
