// Stand-in for the Umeng Analytics SDK (com.umeng.analytics.MobclickAgent): counts and logs page sessions instead of reporting them.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static int resumeCount;
	private static int pauseCount;

	public static void onResume(Context context) {
		resumeCount++;
		Log.i(TAG, "onResume " + context.getClass().getName() + " #" + resumeCount);
	}

	public static void onPause(Context context) {
		pauseCount++;
		Log.i(TAG, "onPause " + context.getClass().getName() + " #" + pauseCount);
	}
}
