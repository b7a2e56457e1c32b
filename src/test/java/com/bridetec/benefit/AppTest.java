/*
 * Base class for the Robolectric UI tests. Each test gets a fresh StubServer on a free port, and
 * its URL goes into the "benefit.server" system property before any screen starts; the server
 * stops after the test. Robolectric never launches the activities an app starts, so tests walk the
 * app by hand: they start WelcomeActivity, let the splash delay run out, then build each activity
 * from the intent the previous one recorded. Background requests run on real threads, so waitFor
 * polls by idling the main looper. texts flattens the visible text of a screen so tests can match
 * it as substrings.
 */
package com.bridetec.benefit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetec.benefit.module.activity.main.WelcomeActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Shared frame of the tests: a fresh stand-in server per test, the app pointed at it, and ways to walk the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    /**
     * restartServer replaces this field, so tests must read it again after a restart instead of
     * keeping the old reference.
     */
    protected StubServer server;

    @Before
    public void startServer() {
        // Port 0 lets the server pick a free port; url() then reports the address actually bound.
        server = StubServer.start(0);
        // Set before the test starts any screen, so the app reads this test's server address.
        System.setProperty("benefit.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the stand-in on its port with a copy of its data file that the edit changed. */
    protected void restartServer(Consumer<JsonObject> edit) throws IOException {
        // The old port is reused so the URL already in the system property, and screens already
        // open, still reach the new server.
        int port = server.port();
        server.stop();
        // Each restart reads the seed file afresh, relative to the working directory, so edits
        // from earlier restarts never carry over.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The edited file is named only around this start; the finally clears the property even if
        // start throws, so later starts don't see it.
        System.setProperty("stub.data", file.toString());
        try {
            server = StubServer.start(port);
        } finally {
            System.clearProperty("stub.data");
        }
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline in wall-clock time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round first runs callbacks that background threads posted to the main looper,
            // then checks the condition, so a condition met on the last round still passes before
            // the timeout assert.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The app's start: the splash, 2 s later the screen it opens. */
    protected Activity start() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the looper clock by two seconds so the splash's delayed step runs; after that
        // the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        return next(welcome);
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // getNextStartedActivity consumes the recorded intent, so a second next for the same start
        // fails with "no activity started".
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // The caller's type argument isn't checked here; a mismatch surfaces as
            // ClassCastException where the result is assigned.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on so the new screen sees its extras.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen the given one starts, then opens it. */
    protected <T extends Activity> T waitNext(Activity from) {
        // peek leaves the intent in place for next to consume.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Logs in as a user does: home's user_center (logged out) opens the login screen; waits until it closes. */
    protected void logIn(Activity home, String mobile, String password) {
        home.findViewById(R.id.user_center).performClick();
        Activity login = next(home);
        ((EditText) login.findViewById(R.id.login_user_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        // The login screen finishing is the only sign of success; a rejected login times out here.
        waitFor(login::isFinishing);
    }

    /** Pulls the list down past its header and lets go, as a finger does to refresh. */
    public static void pull(ListView list) {
        // All three events share one timestamp: press at y=10, drag to y=600 in a single move,
        // release there.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** Whether the list's refresh or load-more indicator still spins. */
    private static boolean spinning(ListView list) {
        // A visible progress bar in the header or the footer means a refresh or load-more request
        // is still in flight.
        return list.findViewById(com.miroro.corelib.R.id.listview_header_progressbar).getVisibility() == View.VISIBLE
                || list.findViewById(com.miroro.corelib.R.id.listview_footer_progressbar).getVisibility() == View.VISIBLE;
    }

    /** The list's refresh or load-more indicator spins now and stops once its request has ended. */
    public static void stopsSpinning(ListView list) {
        // Asserting first proves the request really started, so the wait below can't pass
        // trivially.
        assertTrue("spinning", spinning(list));
        waitFor(() -> !spinning(list));
    }

    /** Every text shown under the view, in order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Hidden views and laid-out views of zero height add nothing, children included. Views not
        // laid out yet still count, because their height isn't known.
        if (view.getVisibility() != View.VISIBLE || view.isLaidOut() && view.getHeight() == 0) {
            return "";
        }
        // Empty texts are skipped, and each shown text ends with a newline, so tests can match
        // sequences such as title, newline, status.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first in child index order, so the output follows the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Starting from the decor view covers everything in the window.
     */
    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
