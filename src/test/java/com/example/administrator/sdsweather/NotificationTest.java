/*
 * Robolectric tests for NotificationService and the two screens it leads to. Warning rows go to
 * the base class's stub server through serve(), with times set relative to now so that the
 * freshness rules hold on any run. The service is started with the saved city in REGIONCITY. It
 * must post exactly one notification, whose tap intent opens ServiceInformationDetils. Opening it
 * stores the warning id, releases the static player and reports the id as read. The same stored id
 * stops a second start from posting again.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.ViewGroup;

import com.example.administrator.sdsweather.main.ServiceInformationDetils;
import com.example.administrator.sdsweather.userinfo.activity.Activity_Notice;
import com.example.administrator.sdsweather.util.NotificationService;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class NotificationTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so these are looked up again from the current
     * Robolectric application every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void newestWarningOfTheCityIsNotifiedOnceAndOpensItsDetail() throws Exception {
        // Times are written in the yyyyMMddHHmm form the rows use, taken 60 and 10 minutes before
        // now.
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
        String older = format.format(new Date(now - 3_600_000L));
        String newer = format.format(new Date(now - 600_000L));
        // Tab fields: type, id, city, time, unit, title, content. yj1 and yj2 are Jinan warnings
        // from 60 and 10 minutes ago, yj3 is Qingdao, and yj4 is Jinan from 90,000,000 ms (25 h)
        // ago. Only yj2, the newest for the saved city, is expected to be notified.
        serve("warning\tyj1\t济南市\t" + older + "\t济南市气象台\t大风蓝色预警\t阵风8级",
                "warning\tyj2\t济南市\t" + newer + "\t济南市气象台\t暴雨黄色预警\t雨量50毫米",
                "warning\tyj3\t青岛市\t" + newer + "\t青岛市气象台\t大雾橙色预警\t能见度低",
                "warning\tyj4\t济南市\t" + format.format(new Date(now - 90_000_000L)) + "\t济南市气象台\t寒潮预警\t降温");
        // The city the warning rows are matched against.
        SharedPreferencesUtils.SavaSharedPreferences(app, "REGIONCITY", "REGIONCITY", "济南市");
        // Robolectric's MediaPlayer only accepts data sources that are registered with it. This
        // lets the default notification sound be loaded by the service.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
                new ShadowMediaPlayer.MediaInfo());
        // Flags 0, start id 1. The notification is asserted straight after this call returns.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);

        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("暴雨黄色预警", notification.extras.getString(Notification.EXTRA_TITLE));
        // The static player is still held after posting and is cleared only once the detail screen
        // opens (checked below).
        assertNotNull(NotificationService.mp);
        // The intent wrapped inside the notification's PendingIntent, replayed as a user tap
        // would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ServiceInformationDetils detail = Robolectric.buildActivity(ServiceInformationDetils.class, tap).setup().get();
        ViewGroup root = (ViewGroup) detail.getWindow().getDecorView();
        assertEquals("暴雨黄色预警", text(root, R.id.serviceInforTitle));
        assertEquals("雨量50毫米", text(root, R.id.content));
        // The unit line is the issuing office, a space, then the row's time re-formatted from
        // yyyyMMddHHmm into the 年月日时分 pattern.
        assertEquals("济南市气象台 " + new SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.CHINA).format(format.parse(newer)),
                text(root, R.id.serviceInforUnit));
        assertEquals("yj2", SharedPreferencesUtils.getSharedPreferences(app, "notification", "notification"));
        assertNull(NotificationService.mp);
        // The read report reaches the server off the main thread. This polls for up to 100 × 20 ms
        // = 2 s.
        for (int i = 0; i < 100 && !server.readIds.contains("yj2"); i++) {
            Thread.sleep(20);
        }
        assertTrue(server.readIds.contains("yj2"));

        // After clearing, a second start with the same rows must post nothing, because yj2 is
        // already stored as notified.
        notifications.cancelAll();
        service.startCommand(0, 2);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void unreachableServerPostsNothing() {
        // A loopback port that this test does not serve, so the warning request cannot get an
        // answer.
        SharedPreferencesUtils.BASEPATH = "http://127.0.0.1:9/shandongt/";
        SharedPreferencesUtils.SavaSharedPreferences(app, "REGIONCITY", "REGIONCITY", "济南市");
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void detailBackButtonClosesIt() {
        // An empty intent: the detail screen must open without extras and still close on its back
        // button.
        ServiceInformationDetils detail = Robolectric.buildActivity(ServiceInformationDetils.class, new Intent()).setup().get();
        detail.findViewById(R.id.serviceInforBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void noticeListShowsTheUsersNotices() {
        saveUser();
        Activity_Notice notice = Robolectric.buildActivity(Activity_Notice.class).setup().get();
        assertEquals("通知提醒", text(notice.getWindow().getDecorView(), R.id.infoTitle));
        // The notice page is a view inside firatlay whose URL must carry the user id u1 set up by
        // saveUser().
        assertTrue(url(((ViewGroup) notice.findViewById(R.id.firatlay)).getChildAt(0)).endsWith("/noticeList.html?userId=u1"));
        tap(notice, "返回");
        assertTrue(notice.isFinishing());
    }
}
