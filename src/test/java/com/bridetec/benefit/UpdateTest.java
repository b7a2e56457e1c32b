/*
 * Covers the update check that runs when the home screen starts, from the version dialog through
 * the download to the installer intent. home() reseeds the server's version record and waits for
 * the home list, and the dialog is found through the "UPDATE" fragment it is shown in. Download
 * requests are looked up by the id NGCDownloadManager stores in the default preferences under the
 * download URL, and the system download manager's shadow stands in for progress and completion.
 * Tests cover a failed then retried download, which version and force values show the dialog and
 * its "no" button, and that repeated download calls enqueue once.
 */
package com.bridetec.benefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.miroro.corelib.manager.NGCDownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** The update check at the home start, through the download to the installer. */
public class UpdateTest extends AppTest {

    /** The home screen against a stand-in whose version record has the given code and force flag. */
    private Activity home(int versionCode, String isForce) throws Exception {
        // versionCode and isForce are set on the version record before the app starts, so the
        // first check sees them.
        restartServer(data -> {
            data.getAsJsonObject("version").addProperty("versionCode", versionCode);
            data.getAsJsonObject("version").addProperty("isForce", isForce);
        });
        Activity home = start();
        // Waiting for the list makes sure the home start, including its update check, has begun.
        waitFor(() -> home.findViewById(R.id.goods_list).getVisibility() == View.VISIBLE);
        return home;
    }

    /** The update dialog, once the version reply has come back; null when none shows. */
    private static Dialog dialog(Activity home) {
        // Checking the fragment first keeps an earlier, unrelated dialog from being taken for the
        // update dialog; getLatestDialog is read only once the fragment exists.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("UPDATE") == null ? null
                : ShadowDialog.getLatestDialog();
    }

    /** The stand-in's download request, by the id NGCDownloadManager keeps under its URL. */
    private ShadowDownloadManager.ShadowRequest request() {
        String url = server.url() + "/download/benefit.apk";
        // -1 when no id is stored for the URL, in which case getRequest finds no request.
        long id = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong(url, -1);
        return shadowOf(downloads().getRequest(id));
    }

    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Waits for the update dialog, checks what it shows and taps "yes". */
    private void updateNow(Activity home) {
        waitFor(() -> dialog(home) != null);
        Dialog dialog = dialog(home);
        String shown = texts(dialog.getWindow().getDecorView());
        // The dialog text must include the version, the update time and the notes from the
        // server's record.
        assertTrue(shown, shown.contains("最新版本：1.0\n更新时间：2026-12-01 10:00\n1.修改已知Bug\n2.优化性能"));
        dialog.findViewById(R.id.version_update_yes_btn).performClick();
        assertEquals(server.url() + "/download/benefit.apk", request().getUri().toString());
        // Tapping "yes" enqueues the download and shows the progress dialog at once.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("正在下载，请稍等~"));
    }

    @Test
    public void update() throws Exception {
        Activity home = home(2, "false");
        updateNow(home);
        long failed = request().getId();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // A record for another URL, kept to show that handling this failure leaves it alone.
        prefs.edit().putLong("http://other.example/other.apk", 3).commit();  // another download's record
        request().setStatus(DownloadManager.STATUS_FAILED);
        // The completion broadcast is sent by hand; the download's status set just above decides
        // the outcome.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, prefs.getLong("http://other.example/other.apk", 0));
        // A failed download starts no installer.
        assertNull(shadowOf(home).getNextStartedActivity());

        Activity again = start();  // the next start offers the update again and enqueues it anew
        updateNow(again);
        // Exactly one request with a new id means the failed one was removed before the new
        // enqueue.
        assertTrue(request().getId() != failed && downloads().getRequestCount() == 1);  // the failed one was removed
        request().setStatus(DownloadManager.STATUS_SUCCESSFUL);
        again.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent install = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets the download's content URI, built from the new request id.
        assertEquals("content://downloads/all_downloads/" + request().getId(), String.valueOf(install.getData()));
    }

    @Test
    public void versionRules() throws Exception {
        Activity same = home(1, "true");  // the manifest's versionCode is 1
        // Once this countdown has run, the update check queued before it has finished; idling the
        // main looper then lets any dialog post, so a null dialog means none was meant to show.
        CountDownLatch asked = new CountDownLatch(1);  // UpdateManager's task runs on AsyncTask's serial executor
        AsyncTask.SERIAL_EXECUTOR.execute(asked::countDown);
        waitFor(() -> asked.getCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(same));
        // "true" and "1" both count as forced and hide the "no" button and its divider; only
        // "false" shows them.
        for (String force : new String[]{"true", "1", "false"}) {
            Activity home = home(2, force);
            waitFor(() -> dialog(home) != null);
            Dialog dialog = dialog(home);
            int no = force.equals("false") ? View.VISIBLE : View.GONE;
            assertEquals(force, no, dialog.findViewById(R.id.version_update_no_btn).getVisibility());
            assertEquals(force, no, dialog.findViewById(R.id.version_update_line).getVisibility());
        }
        // "no" on the last, non-forced dialog dismisses it and enqueues nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.version_update_no_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void enqueuedOnce() {
        List<String> calls = new ArrayList<>();
        NGCDownloadManager.DownloadCompleteListener listener = new NGCDownloadManager.DownloadCompleteListener() {
            public void onDownloadComplete() { calls.add("complete"); }
            public void onDownloadFail() { calls.add("fail"); }
            public void onDownloadStart() { calls.add("start"); }
        };
        Context context = RuntimeEnvironment.getApplication();
        // The same URL three times: first with no request, then while it runs, then once it has
        // succeeded.
        NGCDownloadManager.getInstance(context, listener).download(server.url() + "/download/benefit.apk");
        assertEquals(1, downloads().getRequestCount());
        request().setStatus(DownloadManager.STATUS_RUNNING);
        NGCDownloadManager.getInstance(context, listener).download(server.url() + "/download/benefit.apk");
        request().setStatus(DownloadManager.STATUS_SUCCESSFUL);
        NGCDownloadManager.getInstance(context, listener).download(server.url() + "/download/benefit.apk");
        // Still one request, with "start" for the first call and "complete" for the finished one,
        // so a running download gets neither a second request nor a callback.
        assertEquals(1, downloads().getRequestCount());
        assertEquals("[start, complete]", calls.toString());
    }
}
