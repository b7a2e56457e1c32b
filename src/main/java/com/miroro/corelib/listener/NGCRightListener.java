/*
 * Callback contract with one no-argument method per button, right and left.
 */
package com.miroro.corelib.listener;

/**
 * Description:左右2个按钮的弹出框的回掉接口
 */
public interface NGCRightListener {
    public void onRight();

    public void onLeft();
}
