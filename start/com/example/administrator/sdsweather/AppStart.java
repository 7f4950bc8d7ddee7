/*
 * Runs as a JUnit test rather than an app launch. The stub server's data is read from
 * stubs/server/data.tsv relative to the working directory. After the activity is set up, about a
 * second of alternating looper idles and sleeps lets background network replies post back to the
 * screen. Texts are printed depth-first in view order, first for the activity, then for each
 * dialog still showing.
 */
package com.example.administrator.sdsweather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/**
 * The start: Robolectric is the app's host here. Starts the stub server on loopback, points BASEPATH at it,
 * launches the launcher activity and prints the texts that its screen and its dialogs show on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.fromFile(Paths.get("stubs/server/data.tsv"));
        // start(0) lets the system choose the port, and the address it returns becomes the base
        // every request uses.
        SharedPreferencesUtils.BASEPATH = server.start(0);
        System.out.println("Stub server: " + SharedPreferencesUtils.BASEPATH);
        FarmActivity activity = Robolectric.buildActivity(FarmActivity.class).setup().get();
        // 20 rounds of idle plus a 50 ms sleep, about 1 s. Idling runs main-thread tasks, and the
        // sleep gives background threads time to finish and post.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        // ShadowDialog keeps dialogs that have since been dismissed, so only those still showing
        // are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog ==");
                print(dialog.getWindow().getDecorView());
            }
        }
        // Only reached when nothing above throws; a failure leaves the server running.
        server.stop();
    }

    private static void print(View view) {
        // A hidden view or one with no visible area returns before the recursion, so its children
        // are never printed either.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, so bare labels and empty fields add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
