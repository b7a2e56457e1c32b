package com.bridetec.benefit.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 注册页的ViewPager：不能滑动，只由各步骤的按钮翻页
 */
public class XViewPager extends ViewPager {

	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
