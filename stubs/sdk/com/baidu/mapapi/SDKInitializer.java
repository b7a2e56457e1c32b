// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer): no engine or key check to load, it only logs the call.
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

public class SDKInitializer {

	public static void initialize(Context context) {
		Log.i("SDKInitializer", "initialize " + context.getPackageName());
	}
}
