/*
 * Exercises the bundled corelib classes one at a time through their public calls under Robolectric
 * with native graphics, so bitmaps, canvases and pixels are real. Each test builds its own input:
 * a rotated JPEG, a local HTTP echo server, an attribute set or small list subclasses. It then
 * checks pixels, returned intents, listener results or which views are visible. The weather test
 * edits AppTest's server data through restartServer, while the WX test starts its own echo server
 * and sets the benefit.server system property to its address. Main-looper work is run explicitly
 * with idle() wherever a result is posted rather than applied at once.
 */
package com.miroro.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bridetec.benefit.AppTest;
import com.bridetec.benefit.R;
import com.bridetec.benefit.evn.DXListActivity;
import com.bridetec.benefit.evn.DXListFragment;
import com.google.gson.Gson;
import com.google.zxing.ResultPoint;
import com.miroro.corelib.common.activity.SelectAlbumActivity;
import com.miroro.corelib.common.dialog.ImageUploadDialog;
import com.miroro.corelib.http.AsyncTaskListener;
import com.miroro.corelib.http.CopyOfAsyncTaskListener;
import com.miroro.corelib.http.WXNetAsyncTask;
import com.miroro.corelib.http.WeatherAsyncTask;
import com.miroro.corelib.http.bean.BaseRequest;
import com.miroro.corelib.http.bean.BaseResult;
import com.miroro.corelib.http.bean.WeatherResult;
import com.miroro.corelib.utils.SystemInfo;
import com.miroro.corelib.views.PageControlView;
import com.miroro.corelib.views.common.adapter.MultViewHolder;
import com.miroro.corelib.zxing.view.ViewfinderResultPointCallback;
import com.miroro.corelib.zxing.view.ViewfinderView02;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The bundled library's own public pieces, each through its public calls. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest extends AppTest {

    /**
     * The Robolectric application, used for the cache directory, drawables and views that need no
     * activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void selectAlbumPreviewsThePhotoUprightAndReturnsItsPath() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.jpg");
        // 40x20 source: the left half (x 0 to 19) stays red and the right half is painted blue, so
        // the rotation can be told apart by colour.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(wide).drawRect(20, 0, 40, 20, blue);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // JPEG at quality 95 shifts colours slightly, which is why the pixel checks use a
            // threshold above 200 rather than exact values.
            wide.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Only the EXIF tag says rotate 90°; the stored pixels stay 40x20, so an upright preview
        // shows the activity applies the tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        Activity album = Robolectric.buildActivity(SelectAlbumActivity.class,
                new Intent().putExtra(SelectAlbumActivity.FILE_PATH_KEY, photo.getPath())).setup().get();
        ImageView preview = (ImageView) album.findViewById(R.id.imageview);
        // The preview is not set during setup, so the test waits for a drawable.
        waitFor(() -> preview.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // A 90° turn swaps the sides: 40x20 becomes 20x40.
        assertEquals("20x40", shown.getWidth() + "x" + shown.getHeight());
        assertTrue("the left (red) half is turned to the top", Color.red(shown.getPixel(10, 5)) > 200
                && Color.blue(shown.getPixel(10, 35)) > 200);
        // top_right confirms: the activity finishes and returns the same path under FILE_PATH_KEY.
        album.findViewById(R.id.top_right).performClick();
        assertTrue(album.isFinishing());
        assertEquals(photo.getPath(), shadowOf(album).getResultIntent().getStringExtra(SelectAlbumActivity.FILE_PATH_KEY));

        // A path to a file that does not exist: the activity finishes during setup with RESULT_OK
        // and a result intent carrying no path.
        Activity missing = Robolectric.buildActivity(SelectAlbumActivity.class, new Intent()
                .putExtra(SelectAlbumActivity.FILE_PATH_KEY, new File(context.getCacheDir(), "none.jpg").getPath())).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(missing).getResultCode());
        assertNull(shadowOf(missing).getResultIntent().getStringExtra(SelectAlbumActivity.FILE_PATH_KEY));
    }

    @Test
    public void uploadSheetStartsCameraOrAlbumAndCancelCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row is the view to tap and the request code expected; cancel's 0 is never read,
        // since cancel starts nothing and null is recorded instead.
        int[][] options = {{R.id.tv_open_camera, 3022}, {R.id.tv_open_gallery, 3021}, {R.id.tv_cancel, 0}};
        List<String> started = new ArrayList<>();
        for (int[] option : options) {
            new ImageUploadDialog(host).show();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
            sheet.findViewById(option[0]).performClick();
            assertFalse(sheet.isShowing());
            ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
            started.add(next == null ? null : next.requestCode + " " + next.intent.getAction());
        }
        assertEquals(Arrays.asList("3022 " + MediaStore.ACTION_IMAGE_CAPTURE, "3021 " + Intent.ACTION_PICK, null), started);
    }

    @Test
    public void weatherOfTheNamedCityComesFromTheServerAndAnUnknownCityFails() throws Exception {
        List<Object> got = new ArrayList<>();
        // Records one entry per finished task: the error code and message on success, the
        // exception's message on failure.
        CopyOfAsyncTaskListener listener = new CopyOfAsyncTaskListener() {
            public void onTaskStart(int requestId) { }
            public void onTaskSuccess(int requestId, WeatherResult result) { got.add(result.getError() + " " + result.getMsg()); }
            public void onTaskFail(int requestId, Exception e) { got.add(e.getMessage()); }
        };
        new WeatherAsyncTask(listener).execute();
        waitFor(() -> got.size() == 1);
        // Removes 大兴 from the server's weather data, after which the same request ends in
        // onTaskFail with 数据返回失败~.
        restartServer(data -> data.getAsJsonObject("weather").remove("大兴"));
        new WeatherAsyncTask(listener).execute();
        waitFor(() -> got.size() == 2);
        assertEquals(Arrays.asList("0 success", "数据返回失败~"), got);
    }

    /**
     * The name holds spaces, an ampersand and Chinese characters to exercise encoding; the echo
     * decodes the whole form, so the expected text shows the raw value.
     */
    public static class Form extends BaseRequest {
        String name = "李雷 & 韩梅梅";
        int age = 12;
    }

    @Test
    public void wxTaskSendsTheRequestFieldsAsFormParameters() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when setting
        // benefit.server.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            // GET parameters come from the raw query, any other method's from the body read as
            // UTF-8.
            String form = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery()
                    : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Replies with error 0 and with the method and decoded form as msg, so getMsg shows
            // exactly what was sent.
            byte[] reply = new Gson().toJson(Map.of("error", "0", "msg", ex.getRequestMethod() + " "
                    + URLDecoder.decode(form, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        echo.start();
        System.setProperty("benefit.server", "http://127.0.0.1:" + echo.getAddress().getPort());
        List<String> got = new ArrayList<>();
        AsyncTaskListener listener = new AsyncTaskListener() {
            public void onTaskStart(int requestId) { }
            public void onTaskSuccess(int requestId, BaseResult result) { got.add(requestId + " " + result.getMsg()); }
            public void onTaskFail(int requestId, Exception e) { got.add(e.toString()); }
            public void onLoginTimeOut() { }
        };
        try {
            for (String method : new String[] {"GET", "POST"}) {
                WXNetAsyncTask task = new WXNetAsyncTask(BaseResult.class, listener, new Form(), method, 0);
                task.setRequestId(7);
                task.execute("http://api.weixin.example.com/form");
                // Each method is awaited before the next starts, so the results arrive in GET,
                // POST order.
                waitFor(() -> got.size() == ("GET".equals(method) ? 1 : 2));
            }
        } finally {
            // Stops the echo server even when a wait fails.
            echo.stop(0);
        }
        assertEquals(Arrays.asList("7 GET name=李雷 & 韩梅梅&age=12", "7 POST name=李雷 & 韩梅梅&age=12"), got);
    }

    @Test
    public void pageControlDrawsTheDotsWithTheFocusedOneMarkedAndItsXmlSizes() {
        // By the test's numbers, dotsize 12dp measures as 24px and marginLeft 4dp as 8px, a
        // density of 2; each dot takes 8 + 24 + 8 = 40px, so five dots make 200x24.
        PageControlView dots = new PageControlView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.marginLeft, "4dp").addAttribute(R.attr.dotsize, "12dp").build());
        dots.initImageSourceId(R.drawable.ic_start_empty, R.drawable.ic_start_full);
        dots.setCount(5);
        dots.snapCurrentIndex(2);
        dots.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals("5 dots of 24px with 8px on each side", "200x24", dots.getMeasuredWidth() + "x" + dots.getMeasuredHeight());
        dots.layout(0, 0, 200, 24);
        Bitmap drawn = Bitmap.createBitmap(200, 24, Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(drawn));
        Bitmap full = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        Bitmap empty = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        draw(R.drawable.ic_start_full, full);
        draw(R.drawable.ic_start_empty, empty);
        for (int i = 0; i < 5; i++) {
            // Dot i starts at x = 8 + 40i, e.g. 88 for the focused index 2, and is 24px square.
            Bitmap dot = Bitmap.createBitmap(drawn, 8 + i * 40, 0, 24, 24);
            assertTrue("dot " + i, dot.sameAs(i == 2 ? full : empty));
        }
        // Guards the comparison: if both icons rendered alike, the dot checks would prove nothing.
        assertFalse(full.sameAs(empty));
        dots.setCount(60);
        dots.snapCurrentIndex(40);
        assertEquals("the last 30 of 60 pages", 30, dots.getChildCount());
    }

    private void draw(int drawable, Bitmap into) {
        Drawable d = context.getDrawable(drawable);
        d.setBounds(0, 0, into.getWidth(), into.getHeight());
        d.draw(new Canvas(into));
    }

    /**
     * loadData counts its calls and posts showEmpty on the first, showError on the second and
     * showList from the third on, so each state appears only after the main looper runs;
     * getAdapter reuses the adapter field once set and otherwise supplies two rows.
     */
    public static class Items extends DXListActivity {
        int loads;
        @Override protected void initView() { }
        @Override protected BaseAdapter getAdapter() { return adapter != null ? adapter : rows(this); }
        @Override protected void loadData() { new Handler().post(++loads == 1 ? this::showEmpty : loads == 2 ? this::showError : this::showList); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
        @Override public void onRefresh() { }
        @Override public void onLoadMore() { }
    }

    /**
     * The same scripted load sequence for DXListFragment, using the host activity as context.
     */
    public static class ItemsFragment extends DXListFragment {
        int loads;
        @Override protected void initView() { }
        @Override protected BaseAdapter getAdapter() { return adapter != null ? adapter : rows(getActivity()); }
        @Override protected void loadData() { new Handler().post(++loads == 1 ? this::showEmpty : loads == 2 ? this::showError : this::showList); }
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
        @Override public void onRefresh() { }
        @Override public void onLoadMore() { }
    }

    static BaseAdapter rows(Context context) {
        return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new String[] {"一", "二"});
    }

    @Test
    public void listScreensShowLoadingEmptyErrorAndListAndTapsReload() {
        View screen = Robolectric.buildActivity(Items.class).setup().get().getWindow().getDecorView();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment fills the host's content view; executePendingTransactions commits it now so
        // its views exist before the checks.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ItemsFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // Both roots follow the same sequence: load 1 shows empty, a tap gives load 2 and error,
        // another tap gives load 3 and the list.
        for (View root : new View[] {screen, host.getWindow().getDecorView()}) {
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(root, R.id.empty_view);
            root.findViewById(R.id.empty_view).performClick();
            // Right after the tap the posted result has not run yet, so only the loading view
            // shows.
            assertShown(root, R.id.loading_view);
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(root, R.id.error_view);
            root.findViewById(R.id.error_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(root, R.id.lv);
            assertTrue(texts(root.findViewById(R.id.lv)).contains("一\n二\n"));
        }
    }

    /**
     * Among the four views only the named one may be VISIBLE; INVISIBLE and GONE both count as
     * hidden, and a failure names the view by its resource entry.
     */
    private static void assertShown(View root, int id) {
        for (int each : new int[] {R.id.loading_view, R.id.empty_view, R.id.error_view, R.id.lv}) {
            assertEquals(root.getResources().getResourceEntryName(each), each == id, root.findViewById(each).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void multHolderPicksTheLayoutByTypeAndComesBackFromTheTag() {
        int[] layouts = {R.layout.item_goods_detail_list_head, R.layout.item_goods_detail_list_table};
        // The view type equals the position, so position 1 uses the table layout and position 0
        // the head layout through the types array.
        BaseAdapter adapter = new ArrayAdapter<String>(context, 0, new String[] {"head", "table"}) {
            @Override public int getViewTypeCount() { return 2; }
            @Override public int getItemViewType(int position) { return position; }
        };
        ListView parent = new ListView(context);
        // No convert view is passed, so the holder inflates the layout for position 1's type.
        MultViewHolder table = MultViewHolder.getViewHolder(context, 1, null, parent, layouts, new int[] {0, 1}, adapter);
        assertSame(table, table.setText(R.id.table_name_tv, "招牌烤鸭"));
        // head_name exists only in the head layout, so a table holder gives null for it.
        assertNull(table.getView(R.id.head_name));
        assertSame(table.getView(R.id.table_name_tv), table.getConventView().findViewById(R.id.table_name_tv));
        assertTrue(texts(table.getConventView()).contains("招牌烤鸭"));
        // Passing the holder's view back returns the same holder with its position moved to 3.
        MultViewHolder again = MultViewHolder.getViewHolder(context, 3, table.getConventView(), parent, layouts, new int[] {0, 1}, adapter);
        assertSame(table, again);
        assertEquals(3, again.getPosition());
        assertNotNull(MultViewHolder.getViewHolder(context, 0, null, parent, layouts, new int[] {0, 1}, adapter).getView(R.id.head_name));
    }

    @Test
    public void systemInfoDescribesTheDevice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String info = SystemInfo.getSystemInfo(activity);
        // Bracketed, comma-separated fields; the display must read 720*1280 and the IMEI must not
        // be empty.
        assertTrue(info, info.matches("\\[MANUFACTURER=.*,MODEL=.*,VERSION\\.INCREMENTAL=.*,DISPLAY=720\\*1280,IMEI=.+]"));
        assertTrue(info, info.endsWith("IMEI=" + SystemInfo.getIMEI(activity) + "]"));
        String ip = SystemInfo.getLocalIpAddress();
        // An empty result is accepted; otherwise the address, with any IPv6 zone suffix after %
        // removed, must not be loopback.
        assertTrue(ip, ip.isEmpty() || !InetAddress.getByName(ip.replaceAll("%.*", "")).isLoopbackAddress());
    }

    @Test
    public void viewfinderDrawsThePointsTheDecoderReports() throws Exception {
        ViewfinderView02 finder = new ViewfinderView02(context, null);
        ViewfinderResultPointCallback callback = new ViewfinderResultPointCallback(finder);
        Thread decoder = new Thread(() -> callback.foundPossibleResultPoint(new ResultPoint(30, 40)));
        decoder.start();
        decoder.join();
        // Runs the main-looper work queued by the report from the other thread before the view is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        finder.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        finder.draw(new Canvas(drawn));
        // The reported point (30, 40) carries the possible_result_points colour, while an
        // unreported spot such as (10, 10) stays fully transparent.
        assertEquals(context.getColor(R.color.possible_result_points), drawn.getPixel(30, 40));
        assertEquals(0, drawn.getPixel(10, 10));
    }
}
