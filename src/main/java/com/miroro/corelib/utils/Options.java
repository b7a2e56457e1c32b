package com.miroro.corelib.utils;

import android.graphics.Bitmap;

import com.miroro.corelib.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * @Description: ImageLoader显示参数
 */
public class Options {

    /**
     * 列表图片
     */
    public static DisplayImageOptions getListOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 头像
     */
    public static DisplayImageOptions getAveterOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable._ic_user)
                .showImageForEmptyUri(R.drawable._ic_user)
                .showImageOnFail(R.drawable._ic_user)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
