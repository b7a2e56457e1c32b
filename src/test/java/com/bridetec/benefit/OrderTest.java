/*
 * Covers the logged-in user's flows against the stub server, from the app's start: user center
 * badges and entries, the order lists by status, buying, paying with points, order codes and
 * paging. Several tests edit the seed data with restartServer before starting the app, so counts
 * and lists reflect the added or changed orders. home logs in with the seeded user, center opens
 * the user center, list opens an order list and waits for its load to end, rows reads a list's
 * text without the pull hint, and press taps the button on a matching row.
 */
package com.bridetec.benefit;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetec.benefit.bean.DxGoodDetailsResult;
import com.bridetec.benefit.bean.UserInfoBean;
import com.bridetec.benefit.manager.UserInfoManager;
import com.bridetec.benefit.module.activity.main.GoodsDetailActivity;
import com.bridetec.benefit.module.activity.main.PointPaymentActivity;
import com.bridetec.benefit.module.activity.orders.CommentWaitActivity;
import com.bridetec.benefit.module.activity.orders.CopyOfPaymentWaitActivity;
import com.bridetec.benefit.module.activity.orders.OrderAllActivity;
import com.bridetec.benefit.module.activity.orders.OrderCodeActivity;
import com.bridetec.benefit.module.activity.orders.OrderCommitActivity;
import com.bridetec.benefit.module.activity.orders.PaybackActivity;
import com.bridetec.benefit.module.activity.orders.PaymentWaitActivity;
import com.bridetec.benefit.module.activity.orders.UseWaitActivity;
import com.bridetec.benefit.module.activity.user.MyPointsActivity;
import com.bridetec.benefit.module.activity.user.MyVipCardActivity;
import com.bridetec.benefit.module.activity.user.SettingActivity;
import com.bridetec.benefit.module.activity.user.UserCenterActivity;
import com.bridetec.benefit.utils.UserUtils;
import com.bridetec.benefit.views.ChoiceNumberView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** User center, order lists, buying, paying with points and order codes, from the app's start. */
public class OrderTest extends AppTest {

    /** The app started and logged in with the seeded user; the home screen. */
    private Activity home() {
        Activity home = start();
        // The seeded user's mobile and password; logIn returns once the login screen has closed.
        logIn(home, "13800000000", "123456");
        return home;
    }

    /** Home's user_center (logged in) asks dxorders/status and opens the user center. */
    private UserCenterActivity center(Activity home) {
        home.findViewById(R.id.user_center).performClick();
        // The center starts only after its status request, so the start is waited for.
        return waitNext(home);
    }

    /** Opens a user-center entry's order list and waits until it shows rows, the empty view or the error view. */
    private Activity list(Activity center, int entry) {
        center.findViewById(entry).performClick();
        Activity list = next(center);
        // The loading view hides once the request ends, whatever the outcome: rows, empty view or
        // error view.
        waitFor(() -> list.findViewById(R.id.loading_view).getVisibility() != View.VISIBLE);
        return list;
    }

    private static String rows(Activity list) {
        // Drops the pull-to-refresh hint so whole rows can be compared to exact strings.
        return texts(list.findViewById(R.id.pay_wait_list)).replace("下拉刷新\n", "");
    }

    /** Taps the button of the first list row that shows the text. */
    private static void press(Activity list, String row) {
        ListView lv = (ListView) list.findViewById(R.id.pay_wait_list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Searches visible rows only, in order; rows without a pay button, such as the header,
            // are skipped, and the first match wins.
            if (texts(lv.getChildAt(i)).contains(row) && lv.getChildAt(i).findViewById(R.id.pay) != null) {
                lv.getChildAt(i).findViewById(R.id.pay).performClick();
                return;
            }
        }
        // The failure message lists the rows shown.
        throw new AssertionError(row + " not in\n" + rows(list));
    }

    /** A stored order of the seeded user. */
    private static JsonElement order(String id, String goodId, int amount, int subTotal, String status) {
        // userId '1' ties the order to the seeded user; status is the stored status string and the
        // time is fixed.
        return JsonParser.parseString(String.format("{id:'%s',userId:'1',goodId:'%s',amount:%d,subTotal:%d,status:'%s',"
                + "time:'2026-12-10 10:00'}", id, goodId, amount, subTotal, status));
    }

    @Test
    public void userCenter() {
        UserCenterActivity center = center(home());
        String shown = texts(center);
        assertTrue(shown, shown.contains("惠民小王") && shown.contains("剩余积分：500"));
        // seeded: 0 car, 0 pay, 2 finish, 1 cancel; a zero count hides its badge
        assertEquals(View.GONE, center.findViewById(R.id.user_wait_pay).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.user_wait_use).getVisibility());
        // Commont shows the two finished orders and back the one cancelled order.
        assertEquals("2", ((TextView) center.findViewById(R.id.user_wait_commont)).getText().toString());
        assertEquals("1", ((TextView) center.findViewById(R.id.user_back)).getText().toString());
        assertEquals(View.VISIBLE, center.findViewById(R.id.user_back).getVisibility());
        // Parallel arrays: each click's intent is consumed before the next click, so every check
        // sees only its own start.
        int[] entries = {R.id.user_center_my_orders_view, R.id.user_center_payment_wait_view, R.id.user_center_use_wait_view,
                R.id.user_center_comment_wait_view, R.id.user_center_payment_back_view, R.id.user_center_my_points_view,
                R.id.user_center_my_vip_view, R.id.user_center_setting_view};
        Class<?>[] screens = {OrderAllActivity.class, PaymentWaitActivity.class, UseWaitActivity.class, CommentWaitActivity.class,
                PaybackActivity.class, MyPointsActivity.class, MyVipCardActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            center.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void orderLists() {
        UserCenterActivity center = center(home());
        // The all-orders list shows every status.
        String all = rows(list(center, R.id.user_center_my_orders_view));
        assertTrue(all, all.contains("招牌烤鸭套餐") && all.contains("2D电影单人票") && all.contains("下午茶双人套餐"));
        Activity waitPay = list(center, R.id.user_center_payment_wait_view);
        // The seed has no car or pay orders, so both lists show their empty view.
        assertEquals(View.VISIBLE, waitPay.findViewById(R.id.empty_view).getVisibility());
        Activity waitUse = list(center, R.id.user_center_use_wait_view);
        assertEquals(View.VISIBLE, waitUse.findViewById(R.id.empty_view).getVisibility());
        String finished = rows(list(center, R.id.user_center_comment_wait_view));
        // The finished list shows only finished rows, for example quantity 2 with total ¥60.
        assertTrue(finished, finished.contains("招牌烤鸭套餐\n已完成") && finished.contains("2D电影单人票\n已完成\n数量：2\n总价：¥60"));
        assertFalse(finished, finished.contains("已取消"));
        String back = rows(list(center, R.id.user_center_payment_back_view));
        // The whole list is exactly one row: title, status, quantity, total and button text.
        assertEquals("下午茶双人套餐\n已取消\n数量：1\n总价：¥49\n取消定单\n", back);
    }

    @Test
    public void buy() {
        Activity home = home();
        ListView goods = (ListView) home.findViewById(R.id.goods_list);
        waitFor(() -> goods.getVisibility() == View.VISIBLE && goods.getChildCount() > 2);
        // Position 1 is the first good, after the header.
        goods.performItemClick(goods.getChildAt(1), 1, 1);
        GoodsDetailActivity detail = waitNext(home);
        detail.findViewById(R.id.buy_now).performClick();
        OrderCommitActivity commit = next(detail);
        String shown = texts(commit);
        assertTrue(shown, shown.contains("老北京涮肉馆") && shown.contains("128元") && shown.contains("13800000000"));
        ((ChoiceNumberView) commit.findViewById(R.id.order_shop_size)).getChildAt(2).performClick();
        assertEquals("¥256", ((TextView) commit.findViewById(R.id.order_shop_all_price)).getText().toString());
        assertEquals("¥256", ((TextView) commit.findViewById(R.id.order_shop_all_price02)).getText().toString());
        commit.findViewById(R.id.order_commit).performClick();
        // Committing creates the order and opens the payment-wait list; the new row shows up once
        // that list has loaded.
        PaymentWaitActivity waitPay = waitNext(commit);
        waitFor(() -> rows(waitPay).contains("双人涮肉套餐"));
        assertEquals("双人涮肉套餐\n待付款\n数量：2\n总价：¥256\n去支付\n", rows(waitPay));
    }

    @Test
    public void payWithPoints() throws Exception {
        // Adds order 4 for good 3, costing 88, in status "car", which the center counts as waiting
        // for payment: the badge shows 1.
        restartServer(d -> d.getAsJsonArray("orders").add(order("4", "3", 1, 88, "car")));
        Activity home = home();
        UserCenterActivity center = center(home);
        assertEquals("1", ((TextView) center.findViewById(R.id.user_wait_pay)).getText().toString());
        Activity waitPay = list(center, R.id.user_center_payment_wait_view);
        press(waitPay, "100元代金券");
        PointPaymentActivity pay = waitNext(waitPay);
        // The user's 500 points against the order's cost of 88.
        assertEquals("500", ((TextView) pay.findViewById(R.id.pay_user_point_tv)).getText().toString());
        assertEquals("88", ((TextView) pay.findViewById(R.id.pay_pay_point_tv)).getText().toString());
        pay.findViewById(R.id.pay_ok).performClick();
        // Paying opens the use-wait list and closes the payment screen.
        UseWaitActivity waitUse = waitNext(pay);
        assertTrue("the paid order's screen closes", pay.isFinishing());
        waitFor(() -> rows(waitUse).contains("100元代金券"));
        assertEquals("100元代金券\n待使用\n数量：1\n总价：¥88\n去使用\n", rows(waitUse));
        // Reloads the logged-in user from the server; the stored points drop to 500 − 88 = 412.
        UserInfoManager.dxusersInfo(waitUse, null);  // the user as the server now has it
        waitFor(() -> UserUtils.getLoginUser().getPoint() == 412);
        center.findViewById(R.id.user_center_my_points_view).performClick();
        MyPointsActivity points = next(center);
        points.findViewById(R.id.my_point_pay_view).performClick();
        View history = points.findViewById(R.id.fl_content);
        // The spend history loads in the background; its newest entry comes first, with the good's
        // title, −88 and a note naming order 4.
        waitFor(() -> texts(history).contains("\n-88分"));
        assertTrue(texts(history), texts(history).startsWith("100元代金券\n-88分\n积分支付订单4\n"));
    }

    @Test
    public void orderCodes() throws Exception {
        // Sets the order at index 1 to "pay", which the use-wait list shows.
        restartServer(d -> d.getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("status", "pay"));
        Activity waitUse = list(center(home()), R.id.user_center_use_wait_view);
        press(waitUse, "2D电影单人票");
        OrderCodeActivity codes = waitNext(waitUse);
        ListView lv = (ListView) codes.findViewById(R.id.lv);
        waitFor(() -> lv.getChildCount() > 2);
        String shown = texts(lv);
        // An order with amount 2 gets two codes, each on its own row with the shared expiry line.
        for (String code : new String[]{"51937402", "51937418"}) {
            assertTrue(shown, shown.contains("2D电影单人票\n有效期至：2027-01-31\n密码：" + code));
        }
        // Reads the QR image of child 1, the first code row after the header.
        Bitmap qr = ((BitmapDrawable) ((ImageView) lv.getChildAt(1).findViewById(R.id.item_order_code_qr)).getDrawable()).getBitmap();
        // getPixels yields ARGB ints, which RGBLuminanceSource takes directly; ZXing decodes them,
        // and the text must equal a password shown.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(read, shown.contains("密码：" + read));
    }

    /** A full page of 20 turns load-more on; the footer then fetches page 2. */
    @Test
    public void paging() throws Exception {
        restartServer(d -> {
            // Adds orders 4 to 24 in status "car": 21 orders for good 20, each costing 29.
            for (int i = 4; i <= 24; i++) d.getAsJsonArray("orders").add(order(String.valueOf(i), "20", 1, 29, "car"));
        });
        Activity waitPay = list(center(home()), R.id.user_center_payment_wait_view);
        ListView lv = (ListView) waitPay.findViewById(R.id.pay_wait_list);
        // Minus the header and footer, the first page holds exactly 20 rows.
        assertEquals(20, lv.getAdapter().getCount() - 2);
        // A footer click loads page 2, which adds the one remaining order.
        lv.findViewById(com.miroro.corelib.R.id.listview_footer_content).performClick();
        waitFor(() -> lv.getAdapter().getCount() - 2 == 21);

        Activity copy = Robolectric.buildActivity(CopyOfPaymentWaitActivity.class).setup().get();  // the same list, older screen
        ListView cl = (ListView) copy.findViewById(R.id.pay_wait_list);
        // CopyOfPaymentWaitActivity is built directly and loads its own first page of 20.
        waitFor(() -> cl.getAdapter().getCount() - 2 == 20);
        cl.findViewById(com.miroro.corelib.R.id.listview_footer_content).performClick();
        // Asserts that load-more started, waits for it to end, then the count is 21.
        stopsSpinning(cl);
        assertEquals(21, cl.getAdapter().getCount() - 2);
        press(copy, "健身单次体验");
        // The payment screen for a good-20 order shows its cost of 29; trim drops the newline
        // texts adds.
        assertEquals("29", texts(next(copy).findViewById(R.id.pay_pay_point_tv)).trim());
        server.stop();
        // A refresh that fails against the stopped server must still stop the indicator.
        pull(cl);
        stopsSpinning(cl);
    }

    /** With 29 points: a 30-point order shows the dialog, a 29-point order pays. */
    @Test
    public void pointsCoverSubtotal() throws Exception {
        restartServer(d -> {
            // With 29 points, order 4 costs 30, one too many, and order 5 costs exactly 29; equal
            // to the balance counts as enough.
            d.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("point", 29);
            d.getAsJsonArray("orders").add(order("4", "15", 1, 30, "car"));
            d.getAsJsonArray("orders").add(order("5", "20", 1, 29, "car"));
        });
        Activity waitPay = list(center(home()), R.id.user_center_payment_wait_view);
        press(waitPay, "2D电影单人票");
        // The dialog appears after a request, so the wait needs both a dialog and its alert view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前积分余额不足", ((TextView) dialog.findViewById(R.id.alert)).getText().toString());
        // Closing the dialog starts no screen.
        dialog.findViewById(R.id.center).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNull(shadowOf(waitPay).getNextStartedActivity());
        press(waitPay, "健身单次体验");
        PointPaymentActivity pay = waitNext(waitPay);
        pay.findViewById(R.id.pay_ok).performClick();
        UseWaitActivity waitUse = waitNext(pay);
        waitFor(() -> rows(waitUse).contains("健身单次体验"));
    }

    /** OrderAllActivity: each status's row text, button text and what the button does. */
    @Test
    public void buttonByStatus() throws Exception {
        restartServer(d -> {
            // Index 1 becomes "pay" and order 4 is added in "car", so all four statuses appear in
            // the all-orders list.
            d.getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("status", "pay");
            d.getAsJsonArray("orders").add(order("4", "3", 1, 88, "car"));
        });
        Activity all = list(center(home()), R.id.user_center_my_orders_view);
        String shown = rows(all);
        for (String row : new String[]{"100元代金券\n待付款\n数量：1\n总价：¥88\n去支付", "下午茶双人套餐\n已取消\n数量：1\n总价：¥49\n取消定单",
                "2D电影单人票\n待使用\n数量：2\n总价：¥60\n去使用", "招牌烤鸭套餐\n已完成\n数量：1\n总价：¥168\n已完成"}) {
            assertTrue(shown, shown.contains(row));
        }
        // The cancelled and finished rows' buttons must start nothing.
        press(all, "下午茶双人套餐");
        press(all, "招牌烤鸭套餐");
        // A condition that is always true idles the looper exactly once, so any start those clicks
        // posted is recorded before the check.
        waitFor(() -> true);
        assertNull(shadowOf(all).getNextStartedActivity());
        // A car order's button opens point payment; a pay order's button opens its codes.
        press(all, "100元代金券");
        assertTrue(waitNext(all) instanceof PointPaymentActivity);
        press(all, "2D电影单人票");
        assertTrue(texts(waitNext(all)).contains("密码：51937402"));
    }

    /** Totals follow the count: price × quantity; the count stays within 1..99, minus disabled at 1. */
    @Test
    public void choiceNumber() {
        // Stores a user with only a mobile number, so the commit screen finds a login user without
        // a real login.
        UserUtils.saveUser(new Gson().fromJson("{tel:'13800000000'}", UserInfoBean.class));
        // The detail result the commit screen reads from its extra: good 1 at price 128.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommitActivity.class).putExtra("DxGoodDetailsResult",
                new Gson().fromJson("{error:'0',data:{id:'1',price:'128',businessIdName:'老北京涮肉馆'}}", DxGoodDetailsResult.class));
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        ChoiceNumberView number = (ChoiceNumberView) commit.findViewById(R.id.order_shop_size);
        TextView total = (TextView) commit.findViewById(R.id.order_shop_all_price02);
        ImageView minus = (ImageView) number.getChildAt(0);
        EditText field = (EditText) number.getChildAt(1);
        // The count starts at 1, so minus is disabled and shows the gray icon.
        assertFalse(minus.isClickable());
        assertEquals(R.drawable.ic_subtract_gray, shadowOf(minus.getDrawable()).getCreatedFromResId());
        // Typing 100 leaves the count at 10, not 100.
        field.setText("100");
        assertEquals(10, number.getNumber());
        field.setText("98");
        // From 98 two plus clicks stop at 99: 99 × 128 = 12672.
        number.getChildAt(2).performClick();
        number.getChildAt(2).performClick();
        assertEquals(99, number.getNumber());
        assertEquals("¥12672", total.getText().toString());
        assertTrue(minus.isClickable());
        // From 2 one minus click gives 1: total ¥128, and minus is disabled again.
        field.setText("2");
        minus.performClick();
        assertEquals(1, number.getNumber());
        assertEquals("¥128", total.getText().toString());
        assertFalse(minus.isClickable());

        // The same intent, reused with price 12.5: one plus click gives 2 × 12.5, shown as ¥25.0.
        intent.putExtra("DxGoodDetailsResult", new Gson().fromJson("{error:'0',data:{id:'9',price:'12.5'}}", DxGoodDetailsResult.class));
        commit = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        ((ChoiceNumberView) commit.findViewById(R.id.order_shop_size)).getChildAt(2).performClick();
        assertEquals("a price with cents", "¥25.0", ((TextView) commit.findViewById(R.id.order_shop_all_price02)).getText().toString());
    }

    @Test
    public void listError() {
        UserCenterActivity center = center(home());
        // The first load succeeds before the server stops.
        ListView shown = (ListView) list(center, R.id.user_center_my_orders_view).findViewById(R.id.pay_wait_list);
        server.stop();
        // Pulling refreshes the list against the stopped server.
        pull(shown);  // a failed refresh keeps the rows and stops its indicator
        stopsSpinning(shown);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // Opening the list while the server is down shows the error view and hides the list.
        Activity all = list(center, R.id.user_center_my_orders_view);
        assertEquals(View.VISIBLE, all.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.pay_wait_list).getVisibility());
    }
}
