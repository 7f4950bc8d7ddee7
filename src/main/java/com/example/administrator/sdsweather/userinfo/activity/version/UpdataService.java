/*
 * Downloads the app's APK through the system DownloadManager as soon as the service is created,
 * then waits for the completion broadcast and launches the package installer for the file.
 * onCreate calls initDownManager, which enqueues the request and registers the inner
 * DownloadCompleteReceiver. On completion, onReceive uses installAPK to map the broadcast's
 * download id to a local File and hasSameSigner to compare that APK's signing certificates with
 * the running app's. Only when both succeed does it start the install activity and stop the
 * service. The receiver field is shared so that onDestroy can unregister it.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class UpdataService  extends Service {
    DownloadManager manager;
    /**
     * Created and registered in initDownManager; onDestroy unregisters it only when it is
     * non-null.
     */
    DownloadCompleteReceiver receiver;

    public UpdataService() {
    }

    private void initDownManager() {
        try {
            //通过Context.getSystemService(Context.DOWNLOAD_SERVICE)返回DownloadManager
            manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
             receiver = new DownloadCompleteReceiver();
            // The source is BASEPATH plus "apk/SDSWeather.apk", so reassigning
            // SharedPreferencesUtils.BASEPATH before this service starts changes where the APK
            // comes from.
            DownloadManager.Request down = new DownloadManager.Request(Uri.parse(SharedPreferencesUtils.BASEPATH + "apk/SDSWeather.apk"));
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            down.setVisibleInDownloadsUi(true);
            // The saved name carries a yyyy-MM-dd day stamp, so every download made on the same
            // day asks for the same file name.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The file goes into this app's external files directory, under the standard Downloads
            // subfolder.
            down.setDestinationInExternalFilesDir(
                    this, Environment.DIRECTORY_DOWNLOADS, "锄禾问天"+simpleDateFormat.format(new Date()) +".apk");
            // The id that enqueue returns is not kept; the receiver reads the id from the
            // broadcast extra instead.
            manager.enqueue(down);
        } catch (Exception e) {
            // Any failure while setting up or enqueuing sends the user to the system applications
            // settings screen and shows a toast asking them to enable the download manager.
            // NEW_TASK is required because a Service is not an Activity context.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Toast.makeText(getApplicationContext(), "请先开启下载管理程序!", Toast.LENGTH_SHORT).show();
        }
        //注册广播，监听APK是否下载完成
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * The download is enqueued once per service instance. Further startService calls to a running
     * instance only reach onStartCommand and do not start another download.
     */
    @Override
    public void onCreate() {
        initDownManager();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    /**
     * Binding is not supported; the service works only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载的文件id
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //自动安装apk
                Intent install = new Intent(Intent.ACTION_VIEW);
                // A missing extra gives -1, and installAPK returns null for -1.
                File apkFile = installAPK(downId);
                // Installation goes ahead only for a resolved file whose signatures match this
                // app's. Otherwise a failure toast is shown and the service keeps running.
                if (apkFile != null && hasSameSigner(apkFile)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.example.administrator.sdsweather.provider", apkFile);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Before N, the installer can open the plain file URI directly.
                        install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    startActivity(install);
                    // The service stops itself only on this success path.
                    stopSelf();//停掉服务自身
                } else {
                    Utils.showToast("APK安装失败");
                }
            }
        }



        /**
         * Returns false when either side lacks signature data or when any exception occurs. The
         * certificates are compared as sets, so their order does not affect the result.
         */
        private boolean hasSameSigner(File apkFile) {
            try {
                PackageManager pm = getPackageManager();
                // Reads the package info straight from the APK file without installing it.
                PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                if (archive == null || archive.signatures == null || archive.signatures.length == 0
                        || installed == null || installed.signatures == null || installed.signatures.length == 0) {
                    return false;
                }
                return new HashSet<Signature>(Arrays.asList(archive.signatures))
                        .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Returns the local file of a successfully finished download, or null when the id is -1,
         * no successful row matches, or the local URI is empty.
         */
        private File installAPK(long downloadId) {
            File targetApkFile = null;
            DownloadManager downloader = (DownloadManager) getApplication().getSystemService(
                    Context.DOWNLOAD_SERVICE);
            if (downloadId != -1) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                // With the status filter, a failed or still running download yields no row, so
                // null is returned.
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor cur = downloader.query(query);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(uriString)) {
                            // Uri.parse(...).getPath() drops the scheme and leaves a filesystem
                            // path.
                            targetApkFile = new File(Uri.parse(uriString).getPath());
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cur.close();
                }
            }
            return targetApkFile;

        }
    }

}
