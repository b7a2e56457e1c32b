package com.bridetec.benefit.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Utils {

	/**
	 * @Description 图片转为Base64字符串（PNG）
	 * @param bitmap
	 * @return
	 */
	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		return Base64.encodeToString(bStream.toByteArray(), Base64.NO_WRAP);
	}
}
