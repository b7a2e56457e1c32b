/*
 * Drives the logged-in user's points, VIP card and card-linking screens through Robolectric and
 * checks what they show against the records the test server is seeded with. Every screen test goes
 * through entry, so each one starts the app anew, logs in and opens one user-center entry, and no
 * screen state carries over between tests. History rows load asynchronously, so history waits for
 * a row of the expected sign before reading the tab's texts for a whole-text comparison. The link
 * tests cover the server's code check as well as the screen's own input checks, which answer with
 * a toast and send nothing.
 */
package com.bridetec.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridetec.benefit.module.activity.user.LinkVipCardActivity;
import com.bridetec.benefit.module.activity.user.MyPointsActivity;
import com.bridetec.benefit.module.activity.user.MyVipCardActivity;
import com.bridetec.benefit.module.fragment.MyPointAddFragment;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** My points, my VIP card and linking a card, from the user center of a logged-in user. */
public class PointsTest extends AppTest {

    /**
     * Expected add-tab text, four lines per row (title, signed amount, reason, time), newest
     * first; it is compared whole, so a change in the seeded records, their order or their
     * formatting fails every test that uses it.
     */
    private static final String ADD_ROWS = "签到\n+28分\n连续签到奖励\n2026-12-05 08:15\n"
            + "兴华烤鸭店\n+200分\n门店消费返积分\n2026-10-28 18:40\n会员卡\n+500分\n开卡赠送积分\n2026-10-15 09:00\n";
    /**
     * Expected pay-tab text in the same four-line layout, with negative amounts and the newer
     * order first.
     */
    private static final String PAY_ROWS = "2D电影单人票\n-60分\n积分支付订单2\n2026-11-20 19:05\n"
            + "招牌烤鸭套餐\n-168分\n积分支付订单1\n2026-11-02 12:30\n";

    /** The app started, logged in with the seeded user, then the user center's entry opened. */
    private <T extends Activity> T entry(int id) {
        // A fresh launch per call means tests never see screens or login state left by another
        // test.
        Activity home = start();
        logIn(home, "13800000000", "123456");
        home.findViewById(R.id.user_center).performClick();
        Activity center = waitNext(home);
        center.findViewById(id).performClick();
        // T is inferred from the caller's variable, so if the entry opens some other screen, the
        // assignment fails with a ClassCastException instead of a later, vaguer assertion.
        return next(center);
    }

    /** The history rows the tab now shows, once they have arrived. */
    private static String history(MyPointsActivity points, String sign) {
        // fl_content hosts the current tab's fragment, so the texts read here are always those of
        // the tab now shown.
        View content = points.findViewById(R.id.fl_content);
        // The leading newline ties the sign to the start of an amount line; the wait ends at the
        // first such row, and the caller then compares the whole text, so extra or missing rows
        // still fail.
        waitFor(() -> texts(content).contains("\n" + sign));
        return texts(content);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void myPoints() {
        MyPointsActivity points = entry(R.id.user_center_my_points_view);
        // The balance and the visible add indicator show that the add tab is the one selected when
        // the screen opens.
        assertEquals("500", ((TextView) points.findViewById(R.id.point_yue)).getText().toString());
        assertEquals(View.VISIBLE, points.findViewById(R.id.line_add).getVisibility());
        assertEquals(ADD_ROWS, history(points, "+"));
    }

    /** Each tab lists only its own type, newest first: pay rows with "-", add rows with "+". */
    @Test
    public void tabs() {
        MyPointsActivity points = entry(R.id.user_center_my_points_view);
        // Waiting for the default tab's rows first keeps its first load from racing the pay-tab
        // check below.
        history(points, "+");
        points.findViewById(R.id.my_point_pay_view).performClick();
        assertEquals(View.VISIBLE, points.findViewById(R.id.line_pay).getVisibility());
        // The add indicator goes INVISIBLE, not GONE, so the indicator row keeps its layout space.
        assertEquals(View.INVISIBLE, points.findViewById(R.id.line_add).getVisibility());
        assertEquals(PAY_ROWS, history(points, "-"));
        // Switching back lists the add rows again, so the tab reloads its own type and does not
        // keep the pay rows.
        points.findViewById(R.id.my_point_add_view).performClick();
        assertEquals(ADD_ROWS, history(points, "+"));
    }

    /** A tab that the system rebuilds from its arguments lists its own type, once, also after its view is made anew. */
    @Test
    public void restoredTab() {
        MyPointsActivity points = entry(R.id.user_center_my_points_view);
        history(points, "+");
        Bundle args = new Bundle();
        args.putString("type", "pay");
        // Only the "type" argument is given, so the fragment must take its type from its arguments
        // and not from anything the activity sets on it.
        Fragment tab = Fragment.instantiate(points, MyPointAddFragment.class.getName(), args);  // as a restore makes it
        points.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tab).commit();
        assertEquals(PAY_ROWS, history(points, "-"));
        // Detach then attach destroys and recreates the fragment's view while keeping the same
        // instance; executePendingTransactions runs each step at once so they happen in this
        // order.
        points.getSupportFragmentManager().beginTransaction().detach(tab).commit();
        points.getSupportFragmentManager().executePendingTransactions();
        points.getSupportFragmentManager().beginTransaction().attach(tab).commit();
        points.getSupportFragmentManager().executePendingTransactions();
        // The serial executor runs its tasks one at a time in submission order, so once this
        // countdown has run, any fetch queued by the reattach has finished too.
        CountDownLatch fetched = new CountDownLatch(1);  // MyPointManager's task runs on AsyncTask's serial executor
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        waitFor(() -> fetched.getCount() == 0);
        // The same text as before, not doubled rows, shows that the recreated view lists the
        // history exactly once.
        assertEquals(PAY_ROWS, history(points, "-"));
    }

    @Test
    public void myVipCard() {
        MyVipCardActivity card = entry(R.id.user_center_my_vip_view);
        assertTrue(texts(card).contains("关联实体会员卡，积分统一使用"));
        card.findViewById(R.id.my_vip_card_link).performClick();
        // The link button opens the linking screen, checked only by its type.
        assertTrue(next(card) instanceof LinkVipCardActivity);
    }

    @Test
    public void linkCard() {
        MyVipCardActivity card = entry(R.id.user_center_my_vip_view);
        card.findViewById(R.id.my_vip_card_link).performClick();
        LinkVipCardActivity link = next(card);
        // The card number and mobile match the seeded account, so the server accepts the send and
        // the final link.
        type(link, R.id.link_vip_cardno_et, "6688000001");
        type(link, R.id.link_mobile_et, "13800000000");
        Button getCode = (Button) link.findViewById(R.id.link_getcode_btn);
        getCode.performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The button is disabled as soon as the send succeeds and stays so while it counts down;
        // "59秒" is the first tick it shows.
        assertFalse(getCode.isEnabled());
        waitFor(() -> "59秒".equals(getCode.getText().toString()));
        // The code the server issued for this mobile, read back so the test can type both a wrong
        // and the right one.
        String code = server.lastCode("13800000000");
        // The wrong code is chosen so it always differs from the issued one while still being six
        // digits, so only the server's comparison can reject it.
        type(link, R.id.link_code_et, code.equals("000000") ? "111111" : "000000");
        link.findViewById(R.id.link_ok_btn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the screen open for another try.
        assertFalse(link.isFinishing());
        type(link, R.id.link_code_et, code);
        link.findViewById(R.id.link_ok_btn).performClick();
        // The right code finishes the screen, and the last toast is then the success message.
        waitFor(link::isFinishing);
        assertEquals("恭喜您，会员卡关联成功~", ShadowToast.getTextOfLatestToast());
    }

    /** The link screen's own checks, before anything is sent. */
    @Test
    public void linkChecks() {
        // Built on its own, with no login and no user center before it.
        LinkVipCardActivity link = Robolectric.buildActivity(LinkVipCardActivity.class).setup().get();
        // Columns are card number, mobile, code, the button to press and the expected toast;
        // get-code checks only the mobile, while ok checks card, mobile and code in that order,
        // and each row fills every earlier field with a valid value. The 11-digit "23800000000"
        // shows the mobile check is about more than length.
        String[][] cases = {
                {"", "", "", "link_getcode_btn", "请输入手机号"},
                {"", "1380000", "", "link_getcode_btn", "请输入正确手机号"},
                {"", "13800000000", "123456", "link_ok_btn", "卡号不能为空"},
                {"6688000001", "", "123456", "link_ok_btn", "手机号不能为空"},
                {"6688000001", "23800000000", "123456", "link_ok_btn", "请输入正确的手机号"},
                {"6688000001", "13800000000", "", "link_ok_btn", "验证码不能为空"},
                {"6688000001", "13800000000", "12345", "link_ok_btn", "请输入6位验证码"}};
        // All three fields are set anew on every row, so each case is independent of the one
        // before.
        for (String[] c : cases) {
            type(link, R.id.link_vip_cardno_et, c[0]);
            type(link, R.id.link_mobile_et, c[1]);
            type(link, R.id.link_code_et, c[2]);
            // The button column is mapped to its view id; any value other than "link_ok_btn"
            // presses get-code.
            link.findViewById("link_ok_btn".equals(c[3]) ? R.id.link_ok_btn : R.id.link_getcode_btn).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
    }
}
