/*
 * Walks the settings screen's nickname, password, mobile, avatar and logout flows end to end
 * against the test server, plus the local checks of the password form, the code countdown button
 * and the photo sources. settings() logs in, goes home, user center, settings, and keeps the
 * earlier screens and the launch intent in fields, because later checks look at those screens and
 * logout must hand the settings result back to the center by hand. Each change is checked on the
 * open screens, in the stored login user and then through a fresh server read, login or order
 * screen, so a change kept only locally fails. The shared UserTest helpers (click, type, tryLogin,
 * waitToast) are imported statically.
 */
package com.bridetec.benefit;

import static com.bridetec.benefit.UserTest.click;
import static com.bridetec.benefit.UserTest.tryLogin;
import static com.bridetec.benefit.UserTest.type;
import static com.bridetec.benefit.UserTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetec.benefit.manager.SendCodeManager;
import com.bridetec.benefit.manager.UserInfoManager;
import com.bridetec.benefit.module.activity.user.ChangeBindMobileActivity;
import com.bridetec.benefit.module.activity.user.ChangeNickNameActivity;
import com.bridetec.benefit.module.activity.user.ChangePwdActivity;
import com.bridetec.benefit.module.activity.user.LoginActivity;
import com.bridetec.benefit.module.activity.user.SettingActivity;
import com.bridetec.benefit.module.activity.user.UserCenterActivity;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.utils.AuthorKeyUtils;
import com.miroro.corelib.utils.PicDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, reached from the user center after logging in. */
public class SettingTest extends AppTest {

    /**
     * Set by settings(); home and center stay open behind settings, so tests can check that they
     * reflect a change.
     */
    private Activity home;
    private UserCenterActivity center;
    /**
     * The intent the center started settings with; logout passes it back through receiveResult so
     * the center can see its own request.
     */
    private Intent settingIntent;

    /** Logs in with the seeded user and walks home -> user center -> settings. */
    private SettingActivity settings() {
        home = start();
        logIn(home, "13800000000", "123456");
        click(home, R.id.user_center);
        center = waitNext(home);
        click(center, R.id.user_center_setting_view);
        // peekNextStartedActivityForResult leaves the intent queued, unlike
        // getNextStartedActivityForResult, so the next screen can still be taken from it below.
        IntentForResult started = shadowOf(center).peekNextStartedActivityForResult();
        // The center starts settings for a result with request code 0xff (255); the logout test
        // depends on that result reaching the center.
        assertEquals(0xff, started.requestCode);
        settingIntent = started.intent;
        return next(center);
    }

    @Test
    public void nickname() {
        SettingActivity settings = settings();
        click(settings, R.id.setting_chang_nickname);
        ChangeNickNameActivity change = next(settings);
        // The field opens filled with the current name, taken from the seeded user.
        assertEquals("惠民小王", ((EditText) change.findViewById(R.id.et_nickname)).getText().toString());
        type(change, R.id.et_nickname, "");
        click(change, R.id.find_ok_btn);
        // An empty name is rejected on the screen, with no request and the screen left open.
        assertEquals("请输入您的新昵称", ShadowToast.getTextOfLatestToast());
        // A name with an inner space is accepted as typed.
        type(change, R.id.et_nickname, "小王 同学");
        click(change, R.id.find_ok_btn);
        waitFor(change::isFinishing);
        assertEquals("恭喜您，修改成功", ShadowToast.getTextOfLatestToast());
        // The trailing newline matches the name as a whole line; it must show on settings and on
        // the center, both opened before the change.
        assertTrue(texts(settings).contains("小王 同学\n"));
        assertTrue(texts(center).contains("小王 同学\n"));
        assertEquals("小王 同学", UserUtils.getLoginUser().getName());
        // A list because the anonymous callback can only capture effectively final locals; it
        // collects the name read right after a fresh user-info fetch.
        List<String> served = new ArrayList<>();  // the name as the server keeps it
        UserInfoManager.dxusersInfo(settings, new UserInfoManager.IGetUserInfo() {
            public void onGetUserInfoSuccess() { served.add(UserUtils.getLoginUser().getName()); }
            public void onGetUserInfoFail() { }
        });
        waitFor(() -> !served.isEmpty());
        // A single entry equal to the new name shows that the server, not just the local copy,
        // holds it.
        assertEquals("[小王 同学]", served.toString());
    }

    @Test
    public void password() {
        SettingActivity settings = settings();
        click(settings, R.id.setting_change_pass);
        ChangePwdActivity change = next(settings);
        type(change, R.id.find_old_pwd_et, "111111");
        type(change, R.id.find_new_pwd_et, "abc123");
        type(change, R.id.find_repwd_et, "abc123");
        click(change, R.id.find_ok_btn);
        // A wrong old password is rejected by the server, and the same screen is reused for the
        // right one.
        waitToast("原密码错误");
        type(change, R.id.find_old_pwd_et, "123456");
        click(change, R.id.find_ok_btn);
        waitFor(change::isFinishing);
        assertEquals("恭喜您，修改成功", ShadowToast.getTextOfLatestToast());

        // A separate login screen proves the new password is what the server now checks: the old
        // one is refused and the new one finishes login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tryLogin(login, "13800000000", "123456");
        waitToast("密码错误");
        tryLogin(login, "13800000000", "abc123");
        waitFor(login::isFinishing);
    }

    @Test
    public void bindMobile() {
        SettingActivity settings = settings();
        click(settings, R.id.setting_change_mobile);
        ChangeBindMobileActivity bind = next(settings);
        TextView getCode = (TextView) bind.findViewById(R.id.bind_getcode_btn);
        type(bind, R.id.bind_mobile_et, "13911112222");
        click(bind, R.id.bind_getcode_btn);
        // Seeing the first countdown tick shows the send went through and the button is counting
        // down.
        waitFor(() -> getCode.getText().toString().equals("59秒"));  // the countdown runs
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(getCode.isEnabled());
        type(bind, R.id.bind_pass_et, "123456");
        // The code issued for the new number, read back from the server.
        type(bind, R.id.bind_code_et, server.lastCode("13911112222"));
        click(bind, R.id.bind_ok_btn);
        waitFor(bind::isFinishing);
        assertEquals("恭喜您，手机号绑定成功~", ShadowToast.getTextOfLatestToast());

        // getChildAt counts only visible rows, so position 1 is turned into a child index by
        // subtracting the first visible position; with 0 visible first it is child 1.
        ListView list = (ListView) home.findViewById(R.id.goods_list);  // the order screen shows the new mobile
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        Activity detail = waitNext(home);
        click(detail, R.id.buy_now);
        Activity order = next(detail);
        // The order screen's number comes from the login user, so it shows the newly bound mobile.
        assertEquals("13911112222", ((TextView) order.findViewById(R.id.order_number)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatar() {
        SettingActivity settings = settings();
        click(settings, R.id.user_arvater_iv);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing the album in the picker sheet dismisses the sheet before starting the pick.
        sheet.findViewById(R.id.tv_open_gallery).performClick();
        assertFalse(sheet.isShowing());
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The gallery pick uses request code 3021 and ACTION_PICK; its result carries the picked
        // image URI.
        assertEquals(3021, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // The picked image goes straight to a crop request for the same URI with a 150-pixel
        // output width.
        IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        // A 150×150 bitmap in one solid colour returned in the "data" extra, so its centre pixel
        // can identify it after the upload.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(0xff3366cc);
        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The bitmap shown right after the crop, kept so the waits below can tell it apart from
        // the one loaded back from the server.
        Bitmap local = ((BitmapDrawable) ((ImageView) settings.findViewById(R.id.user_arvater_iv)).getDrawable()).getBitmap();
        // The upload is done once the login user's image URL points at the server's
        // "/pictures/header_1_" path.
        waitFor(() -> UserUtils.getLoginUser().getImgUrl().startsWith(server.url() + "/pictures/header_1_"));
        assertEquals("恭喜您，修改成功", ShadowToast.getTextOfLatestToast());
        for (Activity a : new Activity[] {settings, center}) {  // both show the picture served back
            ImageView avatar = (ImageView) a.findViewById(R.id.user_arvater_iv);
            // A different bitmap object with the same centre colour shows each screen loaded the
            // uploaded picture, not just the local crop.
            waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != local
                    && centre(((BitmapDrawable) avatar.getDrawable()).getBitmap()) == 0xff3366cc);
        }
    }

    /**
     * The middle pixel; for the 150×150 crop that is (75, 75).
     */
    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void logout() {
        SettingActivity settings = settings();
        // The top bar's right-hand text is the logout action on this screen.
        assertEquals("退出", ((TextView) settings.findViewById(R.id.top_bar_more_tv)).getText().toString());
        click(settings, R.id.top_bar_more_tv);
        // Running the main looper lets the confirm dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确定要退出当前账户？"));
        // Confirming finishes settings and clears the login flag, the author key and the stored
        // user.
        confirm.findViewById(R.id.ok).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(UserUtils.isLogined());
        assertEquals("", AuthorKeyUtils.getAuthorKey());
        assertNull(UserUtils.getLoginUser());
        // Robolectric does not deliver results between screens by itself, so settings' result code
        // and intent are handed to the center, which then finishes.
        shadowOf(center).receiveResult(settingIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(center.isFinishing());
        // With the login cleared, the home screen's user-center button starts the login screen
        // instead.
        click(home, R.id.user_center);  // logged out: the login screen again
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void passwordChecks() {
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Columns are old password, new password, confirmation and expected toast; checks run in
        // that order, "12345" is one character short and "abc_12" fails for its underscore, and
        // each row fills every earlier field validly.
        String[][] cases = {{"", "", "", "旧密码不能为空"}, {"12345", "", "", "请输入6-20位数字或字母的旧密码"},
                {"123456", "", "", "新密码不能为空"}, {"123456", "abc_12", "x", "请输入6-20位数字或字母的新密码"},
                {"123456", "abc123", "", "请确认密码"}, {"123456", "abc123", "abc124", "两次新密码输入不一致"}};
        for (String[] c : cases) {
            type(change, R.id.find_old_pwd_et, c[0]);
            type(change, R.id.find_new_pwd_et, c[1]);
            type(change, R.id.find_repwd_et, c[2]);
            click(change, R.id.find_ok_btn);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No invalid row finishes the screen.
        assertFalse(change.isFinishing());
    }

    @Test
    public void countdownButton() {
        // Any activity that has this button serves as its host.
        Activity a = Robolectric.buildActivity(ChangeBindMobileActivity.class).setup().get();
        TextView button = (TextView) a.findViewById(R.id.bind_getcode_btn);
        View.OnClickListener listener = v -> { };
        // A two-second countdown: the button loses its listener and is disabled while it runs,
        // then both come back.
        new SendCodeManager(2, button, listener).start();
        assertFalse(button.isEnabled());
        assertFalse(button.hasOnClickListeners());
        // With two seconds, the last tick before the reset shows "1秒" and the button is still
        // disabled.
        waitFor(() -> button.getText().toString().equals("1秒"));
        assertFalse(button.isEnabled());
        // When the countdown ends, the button is back to its starting label, enabled and
        // clickable.
        waitFor(() -> button.getText().toString().equals("获取验证码"));
        assertTrue(button.isEnabled());
        assertTrue(button.hasOnClickListeners());
    }

    @Test
    public void photoSources() {
        // Built on its own, without logging in.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.user_arvater_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_camera).performClick();
        IntentForResult shot = shadowOf(settings).getNextStartedActivityForResult();
        // The camera uses request code 3022 and writes the shot to the file from
        // PicDialogUtils.getFile, passed as EXTRA_OUTPUT.
        assertEquals(3022, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri photo = Uri.fromFile(PicDialogUtils.getFile());
        assertEquals(photo, shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A successful shot returns no data, so the crop that follows is started with the output
        // file's URI.
        shadowOf(settings).receiveResult(shot.intent, Activity.RESULT_OK, null);  // the shot is in the file
        assertEquals(photo, shadowOf(settings).getNextStartedActivityForResult().intent.getData());

        settings.findViewById(R.id.user_arvater_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_gallery).performClick();
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // A cancelled album pick starts no crop and shows no toast.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);  // album left without a pick
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
