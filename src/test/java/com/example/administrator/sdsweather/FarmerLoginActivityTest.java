/*
 * Robolectric tests that drive FarmerLoginActivity through its real views and read the results
 * from the latest toast, the started-activity queue, stored preferences and shadows of the
 * keyboard and location services. launch() builds and idles a fresh activity, and login() types
 * into both fields and clicks the button. One test drives the Retrofit client against a loopback
 * HttpServer to see how the login and password-change requests are laid out. The static
 * SharedPreferencesUtils.BASEPATH and the stored preferences are shared state that several tests
 * set before they launch.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserInfoNet;
import com.example.administrator.sdsweather.userinfo.activity.FarmerLoginActivity;
import com.example.administrator.sdsweather.userinfo.activity.VerifyLoginActivity;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

public class FarmerLoginActivityTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume. The extra idle() lets work
     * posted during those steps run before any assert looks at the screen.
     */
    private static FarmerLoginActivity launch() {
        FarmerLoginActivity activity = Robolectric.buildActivity(FarmerLoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the text of the latest toast, whichever toast that is. So when a click shows no new
     * toast, the caller gets the previous one back.
     */
    private static String login(FarmerLoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_username)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.pb_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksAccountAndPasswordAndLetsTheTestAccountIn() {
        FarmerLoginActivity activity = launch();
        // The checks run in order on the same activity: empty account, then empty password, then
        // unknown account, then wrong password. Each click has to produce its own message for the
        // next assert to mean anything.
        assertEquals("请输入您的账号", login(activity, "", "admin"));
        assertEquals("请输入您的密码", login(activity, "admin", ""));
        assertEquals("账号不存在", login(activity, "someone", "admin"));
        assertEquals("密码错误", login(activity, "admin", "wrong"));
        // A failed login leaves the screen open; only the successful attempt below finishes it.
        assertFalse(activity.isFinishing());
        // " admin " with spaces still matches the "admin" account, so the account text is trimmed
        // before the comparison.
        assertEquals("登录成功", login(activity, " admin ", "admin"));
        // The login state is kept as the string "true" under file and key "LoginState", the same
        // value savedLoginOpensTheMainScreenAtOnce seeds.
        assertEquals("true", SharedPreferencesUtils.getSharedPreferences(activity, "LoginState", "LoginState"));
        assertEquals(FarmActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordsTravelInTheRequestBodyNotTheAddress() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        // The server listens on loopback only.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            // Stores each request as "path?query | body", so one string comparison checks what
            // went in the address and what went in the body.
            seen.add(exchange.getRequestURI() + " | " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Every request gets the same small JSON reply with a fixed length, so the blocking
            // calls below can finish.
            byte[] answer = "{\"e\":\"2\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        http.start();
        // Set before the client is built on the next line. The expected paths begin with its
        // /shandongt/ part.
        SharedPreferencesUtils.BASEPATH = "http://127.0.0.1:" + http.getAddress().getPort() + "/shandongt/";
        UserInfoNet net = RetrofitU.create().create(UserInfoNet.class);
        // blockingFirst waits for each reply, so both requests are recorded in order before the
        // server stops.
        net.userLogin("13800000000", "pw1").blockingFirst();
        net.alterUserPwd("u1", "pw2").blockingFirst();
        http.stop(0);
        // Only the phone number is in the query; "password=pw1" arrives as the form body after " |
        // ".
        assertEquals("/shandongt/userInfoController.do?loginAppNew&phoneNum=13800000000 | password=pw1", seen.get(0));
        assertEquals("/shandongt/userInfoController.do?modifyPassWord&userId=u1 | password=pw2", seen.get(1));
    }

    @Test
    public void savedLoginOpensTheMainScreenAtOnce() {
        // Seeded before launch, so the activity already sees a logged-in user while it is being
        // created.
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "LoginState", "LoginState", "true");
        FarmerLoginActivity activity = launch();
        // No click was needed: launching alone started FarmActivity and finished the login screen.
        assertEquals(FarmActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndReturnArrowOpenTheLoginEntry() {
        FarmerLoginActivity activity = launch();
        // The return arrow is found by its text "返回".
        tap(activity, "返回");
        assertEquals(VerifyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second, fresh activity is used because the first one may already be finishing. Back
        // also starts VerifyLoginActivity instead of only closing the screen.
        launch().onBackPressed();
        assertEquals(VerifyLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void passwordEyeShowsAndHidesThePassword() {
        EditText password = launch().findViewById(R.id.login_password);
        password.setText("secret");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each pass is one tap on the eye. The first tap shows the password (ic_pwdcan, no
        // PasswordTransformationMethod). The second hides it again (ic_pwddont, transformation
        // back).
        for (int drawable : new int[]{R.drawable.ic_pwdcan, R.drawable.ic_pwddont}) {
            // The point sits 2 px inside the right edge at mid-height, over the right-hand
            // drawable. DOWN followed by UP makes up one tap.
            touch(password, MotionEvent.ACTION_DOWN, password.getWidth() - 2, password.getHeight() / 2f);
            touch(password, MotionEvent.ACTION_UP, password.getWidth() - 2, password.getHeight() / 2f);
            assertEquals(drawable == R.drawable.ic_pwddont, password.getTransformationMethod() instanceof PasswordTransformationMethod);
            // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right,
            // bottom).
            assertEquals(drawable, shadowOf(password.getCompoundDrawables()[2]).getCreatedFromResId());
        }
    }

    @Test
    public void touchOutsideTheFieldsHidesTheKeyboard() {
        FarmerLoginActivity activity = launch();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View field = activity.findViewById(R.id.login_username);
        Rect inside = new Rect();
        field.getGlobalVisibleRect(inside);
        Rect outside = new Rect();
        activity.findViewById(R.id.tipsTv).getGlobalVisibleRect(outside);
        View root = activity.getWindow().getDecorView();

        // The keyboard is shown first so that hiding it can be observed.
        imm.showSoftInput(field, 0);
        // A touch inside the username field must leave the keyboard up.
        touch(root, MotionEvent.ACTION_DOWN, inside.centerX(), inside.centerY());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The centre of tipsTv serves as a point outside every input field.
        touch(root, MotionEvent.ACTION_DOWN, outside.centerX(), outside.centerY());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /** The geocoder's answer for any place. */
    @Implements(Geocoder.class)
    public static class JinanGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "山东省济南市历下区");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = JinanGeocoder.class)
    public void locationFixIsSavedWhereLoginReadsIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Nothing is stored beforehand, which proves the value comes from this launch.
        assertNull(SharedPreferencesUtils.getSharedPreferences(app, "Location_value", "district"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.65);
        fix.setLongitude(117.12);
        // Given as the last known GPS fix, the provider the location stub asks first when the
        // app's option turns GPS on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        launch();
        // Launching also requests permissions; Robolectric records that request as a started
        // activity whose action ends in REQUEST_PERMISSIONS.
        assertTrue(shadowOf(app).getNextStartedActivity().getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals("山东省济南市历下区", SharedPreferencesUtils.getSharedPreferences(app, "Location_value", "district"));
    }
}
