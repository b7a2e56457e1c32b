package com.miroro.corelib.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * @Description: 从屏幕底部弹出的对话框
 */
public class BottomView {

    private Activity activity;
    private int theme;
    private View convertView;
    private int animationStyle;
    private Dialog bv;

    public BottomView(Activity activity, int theme, View convertView) {
        this.activity = activity;
        this.theme = theme;
        this.convertView = convertView;
    }

    /**
     * 进出动画样式
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * @param canceledOnTouchOutside 点击外部是否关闭
     */
    public void showBottomView(boolean canceledOnTouchOutside) {
        bv = new Dialog(activity, theme);
        bv.setContentView(convertView);
        bv.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = bv.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(animationStyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        bv.show();
    }

    public void dismissBottomView() {
        bv.dismiss();
    }
}
