/*
 * Robolectric tests for the app-update path. A version row from the stub server makes FarmActivity
 * show a dialog fragment tagged "UpdateDialog". Confirming it starts UpdataService, which queues
 * one DownloadManager request for the APK under BASEPATH. A completed download whose file is
 * absent must end in a failure toast, not an install screen.
 */
package com.example.administrator.sdsweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.example.administrator.sdsweather.userinfo.activity.version.UpdataService;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpdateTest extends AppTest {

    @Test
    public void newerVersionIsOfferedAndConfirmDownloadsIt() throws Exception {
        // Tab fields after "version": version code 2, name 1.1, and the note.
        // sameVersionOffersNothing serves no such row and sees no dialog.
        serve("version\t2\t1.1\t修复问题");
        consentGiven();
        FarmActivity activity = launchFarm();
        // The dialog is found through the fragment's tag "UpdateDialog", not through ShadowDialog.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdateDialog")).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the started services are read.
        idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Other services started during launch are skipped until UpdataService shows up. If it
        // never was started, getNextStartedService returns null and the loop throws a
        // NullPointerException.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(UpdataService.class.getName()));

        // Robolectric only records startService, so the recorded intent is replayed into a real
        // service instance, which queues the download when it is created.
        Robolectric.buildService(UpdataService.class, service).create();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The download address is BASEPATH followed by "apk/SDSWeather.apk".
        assertEquals(Uri.parse(SharedPreferencesUtils.BASEPATH + "apk/SDSWeather.apk"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
    }

    @Test
    public void sameVersionOffersNothing() {
        consentGiven();
        assertNull(launchFarm().getFragmentManager().findFragmentByTag("UpdateDialog"));
    }

    @Test
    public void finishedDownloadWithoutItsFileIsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        // Created without an intent; the request it queues is the first one in the shadow
        // DownloadManager.
        Robolectric.buildService(UpdataService.class).create();
        DownloadManager.Request request = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The request is marked successful, but its destination points at a file that is never
        // written.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setDestinationUri(Uri.fromFile(new File(app.getFilesDir(), "missing.apk")));
        // Download id 0 matches the one request queued above.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertEquals("APK安装失败", ShadowToast.getTextOfLatestToast());
        // No installer or other activity is started after the failure.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
