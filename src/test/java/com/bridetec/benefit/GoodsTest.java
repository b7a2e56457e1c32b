/*
 * Covers the goods flow against the stub server's seed data. The home list loads, a tapped row
 * opens GoodsDetailActivity, and the detail opens the map; home's search box opens the search
 * screen, with its results, toasts and failed refresh. A good removed on the server after the list
 * loaded gives a toast instead of a detail screen. MapActivity's fallback coordinates and
 * GoodDetailsListViewAdapter's row layouts are checked directly, without the server. home waits
 * for loaded rows, and tap clicks a row by adapter position.
 */
package com.bridetec.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.bridetec.benefit.bean.DxGoodDetailsItemBean;
import com.bridetec.benefit.evn.DXBaseApp;
import com.bridetec.benefit.module.activity.main.GoodsDetailActivity;
import com.bridetec.benefit.module.activity.main.MapActivity;
import com.bridetec.benefit.module.activity.main.SearchActivity;
import com.bridetec.benefit.module.adapter.GoodDetailsListViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods detail, map and search, reached from the home list. */
public class GoodsTest extends AppTest {

    /** The home list, loaded from the stand-in (row 0 is the pull-to-refresh header). */
    private Activity home() {
        // Starting the app leaves it logged out on the home screen.
        Activity home = start();
        ListView list = (ListView) home.findViewById(R.id.goods_list);
        // More than two children means laid-out goods rows besides the header.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 2);
        return home;
    }

    private static void tap(ListView list, int position) {
        // getChildAt indexes only visible children, so the adapter position is shifted by the
        // first visible position; the position also serves as the item id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    @Test
    public void detail() {
        Activity home = home();
        // Position 1 is the first good, since position 0 is the header.
        tap((ListView) home.findViewById(R.id.goods_list), 1);
        GoodsDetailActivity detail = waitNext(home);
        String shown = texts(detail);
        // Each expected string is checked on its own, with the whole text dump in the failure
        // message.
        for (String s : new String[]{"老北京涮肉馆", "手切鲜羊肉2份，铜锅炭火", "已售326", "128", "门市价：¥170",
                "北京市大兴区黄村西大街12号", "套餐内容", "手切鲜羊肉", "2份", "¥48", "购买须知", "有效期至：2027-06-30"}) {
            assertTrue(s + " in\n" + shown, shown.contains(s));
        }
        // The notice section goes into a WebView as HTML data, which texts can't see, so it is
        // read from the shadow's last loaded data.
        String html = shadowOf((WebView) detail.findViewById(R.id.good_detail_attention)).getLastLoadData().data;
        assertTrue(html, html.contains("<h3>双人涮肉套餐</h3>"));
        ImageView pic = (ImageView) detail.findViewById(R.id.detail_pic_iv);  // the stand-in's 160x120 picture
        // The picture loads in the background; waiting for a width of 160 tells the downloaded
        // bitmap apart from any placeholder.
        waitFor(() -> pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 160);
    }

    @Test
    public void map() {
        Activity home = home();
        tap((ListView) home.findViewById(R.id.goods_list), 1);
        GoodsDetailActivity detail = waitNext(home);
        detail.findViewById(R.id.map).performClick();
        MapActivity map = next(detail);
        // Exactly one marker, placed at the good's business coordinates; the tolerance of 1e-9
        // demands the exact parsed values.
        List<?> overlays = ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays();
        assertEquals(1, overlays.size());
        MarkerOptions marker = (MarkerOptions) overlays.get(0);
        assertEquals(39.7265, marker.getPosition().latitude, 1e-9);
        assertEquals(116.3302, marker.getPosition().longitude, 1e-9);
    }

    /** Home's search box opens the search screen. */
    private SearchActivity searchScreen() {
        Activity home = home();
        home.findViewById(R.id.search_view).performClick();
        return next(home);
    }

    /** SearchActivity reads getCurrentFocus(), which Robolectric's activity keeps apart: give it the field a tap focuses. */
    private EditText keyword(SearchActivity search, String text) {
        EditText et = (EditText) search.findViewById(R.id.search_view);
        shadowOf(search).setCurrentFocus(et);
        // Focus is set first, so the editor action below finds this field focused.
        et.setText(text);
        return et;
    }

    @Test
    public void search() {
        SearchActivity search = searchScreen();
        // The keyboard's search action starts the query.
        keyword(search, "烤鸭").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView lv = (ListView) search.findViewById(R.id.lv);
        // More than three children means the header plus the three results are laid out.
        waitFor(() -> lv.getChildCount() > 3);
        // The wrapped adapter excludes the header and footer, so the count is exactly the three
        // matches.
        assertEquals(3, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        String shown = texts(lv);
        assertTrue(shown, shown.contains("招牌烤鸭套餐") && shown.contains("烤鸭单人餐") && shown.contains("家庭烤鸭宴"));
        // Goods that don't match the keyword are absent.
        assertTrue(shown, !shown.contains("涮肉"));
        tap(lv, 1);
        // Tapping the first result opens that good's detail.
        GoodsDetailActivity detail = waitNext(search);
        assertTrue(texts(detail).contains("果木挂炉烤鸭一只，配鸭架汤"));
        search.findViewById(R.id.cancel).performClick();
        // Cancel closes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchTips() {
        SearchActivity search = searchScreen();
        // An empty keyword shows its toast at once, without a request. The unmatched keyword below
        // goes to the server, so its toast is waited for.
        keyword(search, "").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        keyword(search, "火星烤肉").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "暂无请求数据".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();  // a failed refresh stops its indicator
        ListView lv = (ListView) search.findViewById(R.id.lv);
        // The pull is released past the header, so the list refreshes against the stopped server.
        pull(lv);
        stopsSpinning(lv);
    }

    @Test
    public void unknownGood() throws Exception {
        Activity home = home();
        // The server restarts after the home list has loaded, so row 1 still shows the good that
        // was removed, and its detail request fails.
        restartServer(data -> data.getAsJsonArray("goods").remove(0));
        tap((ListView) home.findViewById(R.id.goods_list), 1);
        waitFor(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No detail screen was started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void mapFallback() {
        // Missing extras, empty strings and an unparsable longitude must each fall back to
        // DXBaseApp's coordinates.
        for (String[] latLng : new String[][]{{null, null}, {"", ""}, {"39.7", "abc"}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                    .putExtra("businessIdLat", latLng[0]).putExtra("businessIdLng", latLng[1]);
            MapActivity map = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
            MarkerOptions marker = (MarkerOptions) ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().get(0);
            assertEquals(DXBaseApp.lat, marker.getPosition().latitude, 1e-9);
            assertEquals(DXBaseApp.lng, marker.getPosition().longitude, 1e-9);
        }
    }

    @Test
    public void detailRowLayouts() {
        // Gson parses the unquoted keys and values leniently; one row of each type: head, table,
        // list and an unknown type.
        List<DxGoodDetailsItemBean> rows = new Gson().fromJson("[{type:head,content:H},{type:table,content:T,amount:3,price:9},"
                + "{type:list,content:L},{type:other,content:O}]", new TypeToken<List<DxGoodDetailsItemBean>>() {}.getType());
        GoodDetailsListViewAdapter adapter = new GoodDetailsListViewAdapter(RuntimeEnvironment.getApplication(), rows);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // A null convertView forces each row to be inflated from its layout.
        assertEquals("H", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.head_name)).getText().toString());
        View table = adapter.getView(1, null, parent);
        // A table row joins name, amount with 份 and price with ¥: amount 3 and price 9 give "T 3份
        // ¥9".
        assertEquals("T 3份 ¥9", ((TextView) table.findViewById(R.id.table_name_tv)).getText() + " "
                + ((TextView) table.findViewById(R.id.table_size_tv)).getText() + " "
                + ((TextView) table.findViewById(R.id.table_price_tv)).getText());
        assertEquals("L", ((TextView) adapter.getView(2, null, parent).findViewById(R.id.list_contant_tv)).getText().toString());
        View other = adapter.getView(3, null, parent);
        // An unknown type still gets a layout with list_contant_tv, but its content stays empty
        // and the head view is absent.
        assertEquals("", ((TextView) other.findViewById(R.id.list_contant_tv)).getText().toString());
        assertNull(other.findViewById(R.id.head_name));
    }
}
