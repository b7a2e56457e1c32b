/*
 * Drives the app's account flows through its real screens: login, registration, password reset,
 * session expiry, the client-side input checks and the server's refusals. The small helpers act on
 * views by id. Each test reads the outcome from the latest toast, from whether a screen is
 * finishing, from UserUtils' login state and from notifications on DXNewsAgent. server.lastCode
 * gives the verification code last issued to a mobile number, so the typed codes match what was
 * sent. Observers added to DXNewsAgent are removed right after the step they check, so they do not
 * stay registered on the agent.
 */
package com.bridetec.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetec.benefit.module.activity.user.FindPwdActivity;
import com.bridetec.benefit.module.activity.user.LoginActivity;
import com.bridetec.benefit.module.activity.user.RegistActivity;
import com.bridetec.benefit.module.activity.user.UserCenterActivity;
import com.bridetec.benefit.observer.DXNewsAgent;
import com.bridetec.benefit.observer.DXNewsObserver;
import com.bridetec.benefit.utils.UserUtils;
import com.miroro.corelib.utils.AuthorKeyUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login, sign-up, find password and session expiry, from the app's start against the stand-in. */
public class UserTest extends AppTest {

    /**
     * Casts the found view to EditText, so an id that names any other view type fails with
     * ClassCastException; setText replaces whatever the field held.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Passes as soon as the latest toast equals the text, so it proves a new toast only when the
     * previous latest toast said something else.
     */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types mobile and password on the login screen and taps 登录. */
    static void tryLogin(Activity login, String mobile, String password) {
        type(login, R.id.login_user_et, mobile);
        type(login, R.id.login_pwd_et, password);
        click(login, R.id.login_login_btn);
    }

    /** Home's user_center, logged out, opens the login screen. */
    private LoginActivity loginScreen(Activity home) {
        click(home, R.id.user_center);
        return next(home);
    }

    @Test
    public void login() {
        Activity home = start();
        LoginActivity login = loginScreen(home);
        // The known account with a wrong password: the refusal toast comes back, the screen stays
        // open and no user is stored.
        tryLogin(login, "13800000000", "654321");
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserUtils.isLogined());

        // The observer is registered only after the failed attempt, so the single entry expected
        // later comes from the successful login.
        List<Boolean> told = new ArrayList<>();
        DXNewsObserver.LoginSuccessObserver observer = told::add;
        DXNewsAgent.getNeedAgent().addLoginSuccessObservers(observer);
        tryLogin(login, "13800000000", "123456");
        waitFor(login::isFinishing);
        DXNewsAgent.getNeedAgent().removeLoginSuccessObserver(observer);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, told.size());
        assertTrue(UserUtils.isLogined());
        assertEquals("惠民小王", UserUtils.getLoginUser().getName());

        click(home, R.id.user_center);  // logged in now: dxorders/status, then the user center
        UserCenterActivity center = waitNext(home);
        assertTrue(texts(center).contains("惠民小王\n") && texts(center).contains("剩余积分：500\n"));
    }

    @Test
    public void signUp() {
        LoginActivity login = loginScreen(start());
        click(login, R.id.login_regist_btn);
        RegistActivity regist = next(login);
        ViewPager pager = (ViewPager) regist.findViewById(R.id.regist_vp);
        TextView step2 = (TextView) regist.findViewById(R.id.regist_step_verify_tv);
        // Text colour of the verify-step label while page 0 shows; it must change on page 1 and
        // return to this value on page 2.
        int gray = step2.getCurrentTextColor();

        type(regist, R.id.regist_mobile_et, "13912345678");
        click(regist, R.id.regist_get_code_btn);
        // Requesting a code moves the pager to page 1 only after the server answers, hence the
        // wait.
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(step2.getCurrentTextColor() != gray);
        // The resend button counts down with text ending in 秒 and stays disabled until the
        // countdown ends.
        waitFor(() -> ((TextView) regist.findViewById(R.id.regist_recode_btn)).getText().toString().endsWith("秒"));
        assertFalse(regist.findViewById(R.id.regist_recode_btn).isEnabled());
        // The first code issued; the resend below is confirmed only once the server holds a
        // different one, and that newest code is the one typed next.
        String first = server.lastCode("13912345678");
        regist.onReGetCodeClickListener();  // send again (its button waits out the 60 s countdown)
        waitFor(() -> !first.equals(server.lastCode("13912345678")));

        type(regist, R.id.regist_code_et, server.lastCode("13912345678"));
        click(regist, R.id.regist_set_pass_btn);
        // No wait here: the code step advances the pager at once, and leaving page 1 restores the
        // label's first colour.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(gray, step2.getCurrentTextColor());
        type(regist, R.id.regist_pass_et, "abc123");
        type(regist, R.id.regist_repass_et, "abc123");
        click(regist, R.id.regist_regist_btn);
        waitFor(regist::isFinishing);
        assertEquals("恭喜您，注册成功~", ShadowToast.getTextOfLatestToast());

        // Reuses the login screen still open under the finished registration; a new account is
        // named 用户 plus the mobile's last four digits, so 13912345678 gives 用户5678.
        tryLogin(login, "13912345678", "abc123");
        waitFor(login::isFinishing);
        assertEquals("用户5678", UserUtils.getLoginUser().getName());
    }

    @Test
    public void findPassword() {
        LoginActivity login = loginScreen(start());
        click(login, R.id.login_forgot);
        FindPwdActivity find = next(login);
        type(find, R.id.find_mobile_et, "13800000000");
        click(find, R.id.find_getcode_btn);
        TextView getCode = (TextView) find.findViewById(R.id.find_getcode_btn);
        // 59秒 is the countdown's text after its first tick, and the button stays disabled while it
        // runs.
        waitFor(() -> getCode.getText().toString().equals("59秒"));
        assertFalse(getCode.isEnabled());
        type(find, R.id.find_code_et, server.lastCode("13800000000"));
        type(find, R.id.find_new_pwd_et, "654321");
        type(find, R.id.find_repwd_et, "654321");
        click(find, R.id.find_ok_btn);
        waitFor(find::isFinishing);
        assertEquals("恭喜您，密码重置成功", ShadowToast.getTextOfLatestToast());

        // After the reset the old password 123456 is refused and only 654321 logs in.
        tryLogin(login, "13800000000", "123456");
        waitToast("密码错误");
        tryLogin(login, "13800000000", "654321");
        waitFor(login::isFinishing);
        assertTrue(UserUtils.isLogined());
    }

    @Test
    public void sessionExpiry() throws Exception {
        Activity home = start();
        logIn(home, "13800000000", "123456");
        restartServer(data -> { });  // the server forgets every author_key: the next call gets 401
        List<String> told = new ArrayList<>();
        DXNewsObserver.LogoutObserver observer = () -> told.add("logout");
        DXNewsAgent.getNeedAgent().addLogoutSuccessObservers(observer);
        // With the session rejected, tapping user_center must log the user out and open
        // LoginActivity instead of the user center.
        click(home, R.id.user_center);
        Activity login = waitNext(home);
        DXNewsAgent.getNeedAgent().removeLogoutSuccessObserver(observer);
        assertTrue(login instanceof LoginActivity);
        assertEquals(1, told.size());
        assertFalse(UserUtils.isLogined());
        assertEquals("", AuthorKeyUtils.getAuthorKey());
        assertNull(UserUtils.getLoginUser());
        waitToast("登录超时，请重新登录");
        assertNull(shadowOf(home).getNextStartedActivity());  // no user center
    }

    @Test
    public void inputChecks() {
        // Built directly, without start(); every case below fails in the client, so each toast is
        // read right after the click with no wait.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row is mobile, password and expected toast: an empty mobile, eleven digits starting
        // with 2, an empty password, and a password containing an underscore.
        String[][] cases = {{"", "123456", "手机号不能为空"}, {"23800000000", "123456", "请输入正确的手机号"},
                {"13800000000", "", "密码不能为空"}, {"13800000000", "abc_123", "请输入6-20为数字或字母密码"}};
        for (String[] c : cases) {
            tryLogin(login, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(UserUtils.isLogined());

        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ViewPager pager = (ViewPager) regist.findViewById(R.id.regist_vp);
        // Ten digits, one short of a mobile number, so no code is requested.
        type(regist, R.id.regist_mobile_et, "1391234567");
        click(regist, R.id.regist_get_code_btn);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // Five digits, a letter and seven digits all get the same toast, and the pager never
        // leaves page 0.
        for (String code : new String[] {"12345", "12345a", "1234567"}) {
            type(regist, R.id.regist_code_et, code);
            click(regist, R.id.regist_set_pass_btn);
            assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(2, false);  // lays out the third page's fields
        // Runs the main looper's pending work so the third page's fields exist before type looks
        // them up.
        shadowOf(Looper.getMainLooper()).idle();
        type(regist, R.id.regist_pass_et, "abc123");
        type(regist, R.id.regist_repass_et, "abc124");
        click(regist, R.id.regist_regist_btn);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusals() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ViewPager pager = (ViewPager) regist.findViewById(R.id.regist_vp);
        // Each row is mobile, which code to type and expected refusal; 13800000000 is the account
        // the other tests log into, so registering it again is refused.
        String[][] cases = {{"13912345678", "wrong", "验证码错误"}, {"13800000000", "right", "该手机号已注册"}};
        for (String[] c : cases) {
            pager.setCurrentItem(0, false);
            type(regist, R.id.regist_mobile_et, c[0]);
            click(regist, R.id.regist_get_code_btn);
            waitFor(() -> pager.getCurrentItem() == 1);
            String code = server.lastCode(c[0]);
            // The wrong code is the issued one plus 1, wrapped to six digits: 123456 becomes
            // 123457 and 999999 becomes 000000, so it always differs yet passes the six-digit
            // check.
            type(regist, R.id.regist_code_et, c[1].equals("right") ? code : String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
            click(regist, R.id.regist_set_pass_btn);
            // Lets the pager lay out page 2 so its password fields can be filled.
            shadowOf(Looper.getMainLooper()).idle();
            type(regist, R.id.regist_pass_et, "abc123");
            type(regist, R.id.regist_repass_et, "abc123");
            click(regist, R.id.regist_regist_btn);
            waitToast(c[2]);
            assertFalse(regist.isFinishing());
        }
        // The first registration was refused for its code, so 13912345678 has no account and login
        // reports it unregistered.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tryLogin(login, "13912345678", "abc123");
        waitToast("该手机号未注册");
    }
}
