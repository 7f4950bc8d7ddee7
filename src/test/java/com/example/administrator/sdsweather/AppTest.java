/*
 * Base for Robolectric tests. Before each test it starts a StubServer, points
 * SharedPreferencesUtils.BASEPATH at it, and makes RxJava's io and Android main schedulers run
 * work on the calling thread at once. Helpers launch FarmActivity, save consent or a user to
 * SharedPreferences, flush the main looper, tap by screen position, and read back WebView URLs,
 * dialogs and started intents. A test can call serve again to change what the server returns.
 */
package com.example.administrator.sdsweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** Runs each test against a fresh stub server, with RxJava's work done in line so that results arrive at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    /** Serves these data lines from now on (by default, the installed version and nothing else). */
    protected void serve(String... lines) throws Exception {
        // Stops the previous server first so that only one is running; BASEPATH gets the new
        // server's address, and RetrofitU reads it on every call.
        if (server != null) {
            server.stop();
        }
        server = new StubServer(Arrays.asList(lines));
        SharedPreferencesUtils.BASEPATH = server.start(0);
    }

    @Before
    public void startServer() throws Exception {
        // The default data is one line whose fields are separated by tabs.
        serve("version\t1\t1.0\t");
        // trampoline runs each task on the calling thread as soon as it is subscribed, so server
        // replies have been handled by the time a launch returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        // Resets the plugins so the scheduler overrides do not reach other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
    }

    protected static FarmActivity launchFarm() {
        // setup drives create, start, resume and visible; idle then runs the main-thread work that
        // was posted, such as dialogs and fragment transactions.
        FarmActivity activity = Robolectric.buildActivity(FarmActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void consentGiven() {
        // Sets the consent flag in file select_city under key YINSI, the flag the privacy tests
        // read back; with it set, FarmActivity adds no privacy dialog.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "select_city", "YINSI", "1");
    }

    protected static void saveUser() {
        // Saves user u1 with the true name and phone that the user-tab test expects; this also
        // sets MyApp.Userid.
        UserSavaShared.saveUserSharedPrefer("u1", "2", "13800000000", "未填写", "pw", "1", "张三", "", "370100");
    }

    protected static void idle() {
        // Runs every task queued on the main looper up to now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Meta state 0; the coordinates are relative to the view that receives the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the middle of the word shown on the screen, as a finger would: the touch goes to what lies under it. */
    protected static void tap(Activity activity, String word) {
        // The decor view sits at the window origin, so window coordinates of the word's centre are
        // also decor coordinates and the hierarchy routes the touch as it would a real one. Only
        // the first match is used, and found.get(0) throws if the word is absent.
        View root = activity.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        View shown = found.get(0);
        int[] at = new int[2];
        shown.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            touch(root, action, at[0] + shown.getWidth() / 2f, at[1] + shown.getHeight() / 2f);
        }
        idle();
    }

    protected static String url(View webView) {
        // The cast fails for any view that is not a WebView.
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogMessage() {
        return shadowOf(latestDialog()).getMessage().toString();
    }

    /** The next activity started, past the system's permission prompts. */
    protected static Intent nextStarted() {
        // Each call removes intents from Robolectric's queue, so skipped ones cannot be read
        // again; null means nothing is left.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }
}
