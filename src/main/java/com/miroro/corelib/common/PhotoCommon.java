package com.miroro.corelib.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * @Description: 调用系统相机拍照或打开相册选图，结果在Activity的onActivityResult中处理
 */
public class PhotoCommon {

    /**
     * 相册选图请求码
     */
    public static final int REQUEST_CODE_LOCAL_PHOTO = 3021;
    /**
     * 拍照请求码
     */
    public static final int REQUEST_CODE_SHOT_PHOTO = 3022;

    private static final String PHOTO_FILE_NAME = "photo_temp.jpg";

    /**
     * 拍照保存的图片文件
     */
    public static File getPhotoFile() {
        return new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
    }

    /**
     * 拍照，照片写入getPhotoFile()
     */
    public static void startShotPhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile()));
        activity.startActivityForResult(intent, REQUEST_CODE_SHOT_PHOTO);
    }

    /**
     * 打开相册
     */
    public static void startLocalPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_LOCAL_PHOTO);
    }
}
