/*
 * Hosts the account settings screen: the nickname, password and mobile rows open their own
 * screens, the avatar opens the photo picker, and the top-bar item logs out. A new avatar flows
 * from camera or gallery through onActivityResult to a square crop, then setPicToView shows it.
 * save writes it to disk and turns it into a string on a background thread. uploadHeader posts
 * that string, and update stores the returned URL on the user profile. Name and photo observers
 * are registered in initViwes and removed in onDestroy. A successful save is broadcast to every
 * photo observer, this screen included.
 */
package com.bridetec.benefit.module.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetec.benefit.R;
import com.bridetec.benefit.bean.DxUserSaveBean;
import com.bridetec.benefit.bean.DxUserSaveResult;
import com.bridetec.benefit.bean.UploadHeaderRequest;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.constants.Constants;
import com.bridetec.benefit.evn.DXBaseActivity;
import com.bridetec.benefit.manager.AsyncTaskImp;
import com.bridetec.benefit.manager.UserSaveManager;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.bridetec.benefit.observer.DXNewsObserver;
import com.bridetec.benefit.utils.UserUtils;
import com.bridetec.benefit.utils.Utils;
import com.miroro.corelib.common.PhotoCommon;
import com.miroro.corelib.http.NetAsyncTask;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.utils.BitmapUtils;
import com.miroro.corelib.utils.Options;
import com.miroro.corelib.utils.PicDialogUtils;
import com.miroro.corelib.utils.Tips;
import com.miroro.corelib.views.NGCCommonDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 设置
 */
public class SettingActivity extends DXBaseActivity implements DXNewsObserver.MondifyNameSeccessObserver, DXNewsObserver.MondifyPhotoSeccessObserver {

    /**
     * Request code for the crop screen; onActivityResult switches on it alongside the PhotoCommon
     * codes, so it has to stay distinct from them.
     */
    private static final int PHOTO_REQUEST_CUT = 3;

    private ImageView arvateIV;

    private TextView nickNameTV;

    private ImageLoader imageLoader;

    /**
     * Shared by the first avatar load in initViwes and by handleMondifyPhoto, so both draw the
     * avatar with the same settings.
     */
    private DisplayImageOptions options;

    /**
     * Handles the three setting rows, the avatar and the top-bar logout; ids not listed here fall
     * through the switch and do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.setting_chang_nickname:

                Intent nIntent = new Intent(this, ChangeNickNameActivity.class);

                startActivity(nIntent);

                break;

            case R.id.setting_change_pass:

                Intent pIntent = new Intent(this, ChangePwdActivity.class);

                startActivity(pIntent);

                break;

            case R.id.setting_change_mobile:

                Intent cIntent = new Intent(this, ChangeBindMobileActivity.class);

                startActivity(cIntent);

                break;

            case R.id.user_arvater_iv:

                PicDialogUtils.showOpenPhotoDialog(this);

                break;

            case R.id.top_bar_more_tv:

                final NGCCommonDialog dialog = new NGCCommonDialog();

                dialog.setMessage("您确定要退出当前账户？");

                // The user is logged out before observers are told, so observers such as the user
                // center see a logged-out state. setResult(RESULT_OK) before finish is what lets
                // the launching screen close itself through its own onActivityResult.
                dialog.setPositiveBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        UserUtils.logout();
                        DXNewsAgent.getNeedAgent().notifyLogoutSuccessObservers();
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                dialog.setNegativeBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show(getSupportFragmentManager(), "EXIT");

                break;

        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DXNewsAgent.getNeedAgent().removeMondifyNameSeccessObserver(this);
        DXNewsAgent.getNeedAgent().removeMondifyPhotoSeccessObserver(this);
    }

    @Override
    protected void initViwes() {
        setTitle("设置");

        // Registering here means a name changed in ChangeNickNameActivity, or a photo saved by
        // update below, is shown on this screen while it is alive.
        DXNewsAgent.getNeedAgent().addMondifyNameSeccessObservers(this);
        DXNewsAgent.getNeedAgent().addMondifyPhotoSeccessObservers(this);

        // Adds the right top-bar item; the logout confirmation is reached through the
        // top_bar_more_tv case in onClick.
        showRightView(this, "退出");

        arvateIV = (ImageView) findViewById(R.id.user_arvater_iv);
        nickNameTV = (TextView) findViewById(R.id.user_nikename_iv);

        findViewById(R.id.setting_chang_nickname).setOnClickListener(this);
        findViewById(R.id.setting_change_pass).setOnClickListener(this);
        findViewById(R.id.setting_change_mobile).setOnClickListener(this);

        arvateIV.setOnClickListener(this);

        imageLoader = ImageLoader.getInstance();
        options = Options.getAveterOptions();

        // With no logged-in user the avatar and nickname keep their layout defaults. An empty
        // image URL skips the load, leaving the default image.
        UserInfoBean userInfoBean = UserUtils.getLoginUser();

        if (null != userInfoBean) {

            if (!TextUtils.isEmpty(userInfoBean.getImgUrl())) {
                imageLoader.displayImage(userInfoBean.getImgUrl(), arvateIV, options);
            }

            nickNameTV.setText(userInfoBean.getName());

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch ends at a crop request, or at setPicToView after the crop; a result with no
        // intent data ends the chain silently.
        switch (requestCode) {
        case PhotoCommon.REQUEST_CODE_SHOT_PHOTO:// 拍照获取图片

            // The camera case ignores data and reads the shot from PicDialogUtils.getFile(). This
            // means it works even when data is null; a cancelled shot leaves no file to crop.
            if (resultCode == RESULT_OK) {
                startPhotoZoom(Uri.fromFile(PicDialogUtils.getFile()), 150);
            }

            break;
        case PhotoCommon.REQUEST_CODE_LOCAL_PHOTO: // 访问相册完成回调

            // The gallery case needs data because the chosen image's URI is carried in it, unlike
            // the camera case above.
            if (data != null){
                startPhotoZoom(data.getData(), 150);
            }

            break;
        case PHOTO_REQUEST_CUT: // 裁剪完成回调
            if (data != null){
                setPicToView(data);
            }
            break;

        }
    }

	/* 裁剪图片 */

    private void startPhotoZoom(Uri uri, int size) {

        // Asks a crop activity for a 1:1 square scaled to size × size pixels (150 × 150 from both
        // callers). The "return-data" flag makes it return the bitmap in the result extras under
        // "data", which setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    /* 将图片保存在本地 */

    private void setPicToView(Intent picdata) {

        // The cropped bitmap is read from the extras rather than from a file; with no extras
        // nothing is shown, saved or uploaded.
        Bundle bundle = picdata.getExtras();

        if (bundle != null) {

            Bitmap photo = bundle.getParcelable("data");

            arvateIV.setImageBitmap(BitmapUtils.getRoundedCornerBitmap(photo, 180));

            // Removes the file at PicDialogUtils.getFile(), the one the camera branch crops from,
            // before the new PNG is written to the path from getFilePath().
            if (PicDialogUtils.getFile().exists()) {
                PicDialogUtils.getFile().delete();
            }

            save(photo, new File(PicDialogUtils.getFilePath()));

        }

    }

    /**
     * Writes the bitmap as a PNG at full quality. The upload below encodes the in-memory bitmap,
     * not this file, so it goes ahead even when the write throws. The progress dialog shown here
     * is dismissed only in uploadHeader's success or failure callback.
     */
    public void save(final Bitmap bitmap, File f) {
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
        }

        showProgressDialog("正在请求~");

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // The conversion runs off the main thread; onPostExecute hands the result back on
                // the main thread, where the network task is started.
                return Utils.bitmaptoString(bitmap);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                uploadHeader(s);
            }
        }.execute();
    }

    private void uploadHeader(String base64String) {
        UploadHeaderRequest headerRequest = new UploadHeaderRequest();
        headerRequest.setData(base64String);

        NetAsyncTask task = new NetAsyncTask(BaseResult.class,
                new AsyncTaskImp(this) {


                    @Override
                    public void onTaskStart(int taskId) {

                    }

                    @Override
                    public void onTaskSuccess(int taskId, BaseResult result) {
                        dismissProgressDialog();
                        // An error code of "0" means success. Then the message field is taken as
                        // the new image URL and passed to update; any other code shows the message
                        // as a toast.
                        if (result.getError().equals("0")) {

                            update(result.getMsg());
                        } else {
                            Tips.tipShort(SettingActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onTaskFail(int taskId, Exception cause) {
                        dismissProgressDialog();
                        Tips.tipShort(SettingActivity.this, cause.getMessage());
                    }
                }, headerRequest);

        task.executeOnExecutor(Constants.getExecutorService(),
                "https://api.app.example/apimobi/common/upload/header");
    }

    private void update(final String imgUrl) {

        DxUserSaveBean bean = new DxUserSaveBean();

        bean.setImgUrl(imgUrl);

        UserSaveManager.saveUserInfo(this, bean,
                new UserSaveManager.IUserSaveSuccessListener() {
                    @Override
                    public void onUserSaveSuccess(DxUserSaveResult result) {
                        // The cached login user gets the new URL and is saved again, so screens
                        // that read UserUtils.getLoginUser later see it. The notify then reloads
                        // the avatar here and in any other registered observer.
                        UserInfoBean infoBean = UserUtils.getLoginUser();
                        infoBean.setImgUrl(imgUrl);
                        UserUtils.saveUser(infoBean);
                        Tips.tipShort(SettingActivity.this, "恭喜您，修改成功");
                        DXNewsAgent.getNeedAgent().notifyMondifyPhotoSeccessObservers(imgUrl);

                    }
                });
    }


    @Override
    public void handleMondifyName(String name) {
        nickNameTV.setText(name);
    }

    @Override
    public void handleMondifyPhoto(String imgUrl) {
        // Reloads from the server URL, replacing the locally rounded bitmap that setPicToView set.
        imageLoader.displayImage(imgUrl, arvateIV, options);
    }
}
