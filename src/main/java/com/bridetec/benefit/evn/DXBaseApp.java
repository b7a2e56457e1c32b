/*
 * Application subclass that sets up shared services once per process and holds app-wide values:
 * the current position and the cached screen size.
 */
package com.bridetec.benefit.evn;

import android.app.Application;

import com.miroro.corelib.utils.SharedPreferencesAccess;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 
 * @desc Application：屏幕尺寸缓存、用户当前位置
 * 
 */
public class DXBaseApp extends Application {

	private static DXBaseApp instance;

	/**
	 * 用户当前位置，默认北京大兴
	 */
	public static double lat = 39.7267;
	/**
	 * Static and public, so any class may overwrite the position; the values return to the
	 * defaults when the process restarts.
	 */
	public static double lng = 116.3417;

	/**
	 * These stay zero until a setter is called, so the size must be set before it is read.
	 */
	private int w;
	private int h;

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before the other setup so getInstance works for the rest of the process;
		// getInstance returns null before onCreate runs.
		instance = this;
		SharedPreferencesAccess.init(this);
		// ImageLoader must be initialised before any image is displayed through it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static DXBaseApp getInstance() {
		return instance;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}
}
