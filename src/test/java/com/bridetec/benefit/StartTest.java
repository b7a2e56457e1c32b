/*
 * Checks the home goods list from launch: its first page, pull-to-refresh, loading more through
 * the footer, the empty and error views with their retries, a cached list at the next start and
 * the back-twice exit. restartServer lets a test edit the server's seed data before it serves
 * again, and server.stop makes requests fail, so each case is set up by changing the server, not
 * the app. The last test scans the app sources for R references and checks that each id resolves
 * to the same type and name.
 */
package com.bridetec.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bridetec.benefit.bean.DxGoodBean;
import com.bridetec.benefit.module.activity.main.GoodsListAcativity;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The splash opens the home list, which shows, refreshes and pages the stand-in's goods. */
public class StartTest extends AppTest {

    private static ListView goods(Activity home) {
        return (ListView) home.findViewById(R.id.goods_list);
    }

    private static void waitShown(Activity home, int id) {
        waitFor(() -> home.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static String name(ListView list, int row) {
        // Adapter positions include header rows, so the header count is added to reach the given
        // data row.
        return ((DxGoodBean) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getName();
    }

    @Test
    public void splashOpensHomeListWithTheServersGoods() {
        Activity home = start();
        assertTrue(home instanceof GoodsListAcativity);
        ListView list = goods(home);
        waitShown(home, R.id.goods_list);
        // Twenty data rows, not counting header and footer views, on the first page.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String shown = texts(home);
        // The distance pattern wants digits, an optional decimal part, an optional "k" and then
        // "m", so "350m" and "1.2km" both match; the texts are the failure message.
        assertTrue(shown, shown.contains(name(list, 0)) && shown.matches("(?s).*\\d+(\\.\\d+)?k?m.*"));
        // The screen's onResume must have been reported under the MobclickAgent log tag.
        assertTrue("analytics told of the screen", ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(log -> log.msg.startsWith("onResume " + GoodsListAcativity.class.getName())));
    }

    @Test
    public void pullRefreshReloadsAndFullPageLoadsTheNext() throws IOException {
        Activity home = start();
        ListView list = goods(home);
        waitShown(home, R.id.goods_list);
        String first = name(list, 0);
        // Only the first goods name changes, so a row showing "新品" proves the refresh fetched
        // again.
        restartServer(data -> data.getAsJsonArray("goods").get(0).getAsJsonObject().addProperty("name", "新品"));
        pull(list);
        waitFor(() -> !name(list, 0).equals(first));
        assertEquals("新品", name(list, 0));

        // The footer shows because the first page came back full.
        View footer = home.findViewById(com.miroro.corelib.R.id.listview_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.performClick();
        // Five more rows make 25; a short page means there is no more, so the footer then hides.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 25);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void emptyViewRetriesAndTheListIsCachedForTheNextStart() throws IOException {
        // An empty goods array gives the empty view; after the seed is restored, clicking it
        // retries and the list shows.
        restartServer(data -> data.add("goods", new JsonArray()));
        Activity home = start();
        waitShown(home, R.id.empty_view);
        restartServer(data -> { });
        home.findViewById(R.id.empty_view).performClick();
        waitShown(home, R.id.goods_list);

        // With the server stopped, the second start can only show the list at once from what the
        // first one cached.
        server.stop();
        Activity again = start();
        assertEquals("cached list shown at once", View.VISIBLE, goods(again).getVisibility());
    }

    @Test
    public void serverDownShowsErrorThenRetry() throws IOException {
        // A stopped server gives the error view, and clicking it retries once the server is back.
        server.stop();
        Activity home = start();
        waitShown(home, R.id.error_view);
        restartServer(data -> { });
        home.findViewById(R.id.error_view).performClick();
        waitShown(home, R.id.goods_list);
    }

    /** A refresh or load-more that fails keeps the rows and stops its indicator. */
    @Test
    public void failedRefreshAndLoadMoreStopSpinning() {
        Activity home = start();
        ListView list = goods(home);
        waitShown(home, R.id.goods_list);
        server.stop();
        pull(list);
        stopsSpinning(list);
        home.findViewById(com.miroro.corelib.R.id.listview_footer_content).performClick();
        stopsSpinning(list);
        // The failed refresh and load-more leave the list shown with its earlier rows.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void backTwiceExits() {
        Activity home = start();
        home.onBackPressed();
        // The first back press only shows a toast, and the screen stays; a second press finishes
        // it.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void everyResourceTheCodeNamesHasItsPinnedId() throws Exception {
        // Matches references such as R.id.name for the listed resource types, capturing type and
        // name.
        Pattern use = Pattern.compile("R\\.(anim|array|attr|color|dimen|drawable|id|layout|string|style)\\.(\\w+)");
        try (Stream<Path> files = Stream.concat(Files.walk(Paths.get("src/main/java")), Files.walk(Paths.get("stubs/sdk")))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = use.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    // Looks up the id's value by reflection on the matching R inner class, so an
                    // unknown name fails with an exception.
                    int id = Class.forName("com.bridetec.benefit.R$" + m.group(1)).getField(m.group(2)).getInt(null);
                    // Each id must resolve to exactly this package, type and name; the file path
                    // is the failure message.
                    assertEquals(file.toString(), "com.bridetec.benefit:" + m.group(1) + "/" + m.group(2),
                            RuntimeEnvironment.getApplication().getResources().getResourceName(id));
                }
            }
        }
    }
}
