package com.miroro.corelib.utils;

import android.app.Activity;

import com.miroro.corelib.common.PhotoCommon;
import com.miroro.corelib.common.dialog.ImageUploadDialog;

import java.io.File;

/**
 * @Description: 选择拍照或相册的底部对话框，拍照请求码3022，相册请求码3021
 */
public class PicDialogUtils {

    public static void showOpenPhotoDialog(Activity activity) {
        new ImageUploadDialog(activity).show();
    }

    /**
     * 拍照保存的图片文件
     */
    public static File getFile() {
        return PhotoCommon.getPhotoFile();
    }

    public static String getFilePath() {
        return getFile().getAbsolutePath();
    }
}
