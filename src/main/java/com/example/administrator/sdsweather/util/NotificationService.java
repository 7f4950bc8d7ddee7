/*
 * On each start command, prepares a notification builder and manager, then asks the server for
 * warnings from the last 24 hours for the stored city. The request fetches a token first and feeds
 * it into the warnings call, running on an IO thread and delivering to the main thread.
 * notifyNewest picks the warning with the greatest time and posts it unless its id equals the one
 * stored under the NOTIFICATION preference. The posted notification opens a detail screen and
 * plays the default notification sound. The builder and manager must be set before the response
 * arrives, because notifyNewest uses both.
 */
package com.example.administrator.sdsweather.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.IBinder;

import com.example.administrator.sdsweather.FarmActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.ServiceInformationDetils;
import com.example.administrator.sdsweather.model.QGWarning;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;

public class NotificationService extends Service {
	QGWarning news;
	/**
	 * Static and reassigned on every posted warning, so it always refers to the most recently
	 * created player.
	 */
	public static MediaPlayer mp = null;
	private SharedPreferences setting;
	private String shoujihao,check;
	private MessageThread messageThread = null; // 消息监听线程对象
	private Intent messageIntent = null; // 通知Intent
	private PendingIntent messagePendingIntent = null;// 延迟Intent
	private android.app.Notification.Builder messageNotification= null;// 通知栏消息
	/**
	 * Because the id is fixed, each new warning replaces the previous notification rather than
	 * adding another.
	 */
	private int messageNotificationID = 1000;// 通知ID,如果有n条通知在这里设置n个ID即可
	private NotificationManager messageNotificatioManager = null; // 通知管理器
	/**
	 * Holds the subscriptions of the server requests started by getServerMessage.
	 */
	final CompositeDisposable sDisposable = new CompositeDisposable();
	Retrofit retrofit = RetrofitU.createApi();
	HomeNet homeNet = retrofit.create(HomeNet.class);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 可以写启动Service的代码
    public int onStartCommand(Intent intent,int flag,int startId){
		check = SharedPreferencesUtils.getSharedPreferences(this,SharedPreferencesUtils.PHONE, SharedPreferencesUtils.IS_YUJING);
		// Auto-cancel removes the notification once the user taps it.
		messageNotification = new android.app.Notification.Builder(getApplicationContext()).setAutoCancel(true);
		messageNotification.setSmallIcon(R.mipmap.logo);
		messageNotification.setTicker("预警");
		// 获取通知
		messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	shoujihao = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), SharedPreferencesUtils.PHONE, SharedPreferencesUtils.PHONE_NUM);

			getCheck();
			getServerMessage();

       return super.onStartCommand(intent, flag, startId);
    }

	class MessageThread extends Thread {
		public boolean isRunning = true; // 是否监听线程

		public MessageThread() {
		}

		public void run() {


		}
	}

	 /**
	  * Builds a PendingIntent with request code 0 that opens FarmActivity.
	  */
	 public PendingIntent getDefalutIntent(int flags){
	    	//设置点击
	    	Intent intent = new Intent(NotificationService.this,FarmActivity.class);
	    	PendingIntent contentintent = PendingIntent.getActivity(NotificationService.this,0,intent, 0);
	    	return contentintent;
	 }
	 public void getCheck(){
		 check = SharedPreferencesUtils.getSharedPreferences(this,SharedPreferencesUtils.PHONE, SharedPreferencesUtils.IS_YUJING);
	 }
	
	public  void getServerMessage() {
		String city = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.REGIONCITY, SharedPreferencesUtils.REGIONCITY);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA);
		long now = System.currentTimeMillis();
		// Gives two 12-digit yyyyMMddHHmm stamps joined by a comma, where the first is exactly
		// 86,400,000 ms before the second.
		String timeRange = format.format(new Date(now - 24 * 60 * 60 * 1000L)) + "," + format.format(new Date(now));
		// Errors are swallowed, so a failed token or warnings call posts nothing and leaves no
		// trace.
		sDisposable.add(homeNet.getToten()
				.flatMap(token -> homeNet.getQGWarning(timeRange, city, token.getO()))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::notifyNewest, error -> { }));
	}

	private void notifyNewest(List<QGWarning> warnings) {
		QGWarning newest = null;
		for (QGWarning warning : warnings) {
			// Times are compared as strings, which orders them correctly only when they share one
			// fixed-width format. On a tie, the earlier list entry is kept.
			if (newest == null || warning.getTime().compareTo(newest.getTime()) > 0) {
				newest = warning;
			}
		}
		String shownId = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.NOTIFICATION, SharedPreferencesUtils.NOTIFICATION);
		// An empty list returns here, as does a warning whose id matches the stored one; a null
		// stored id never matches.
		if (newest == null || newest.getId().equals(shownId)) {
			return;
		}
		news = newest;
		messageIntent = new Intent(this, ServiceInformationDetils.class);
		messageIntent.putExtra("time", news.getTime());
		messageIntent.putExtra("unit", news.getUnit());
		messageIntent.putExtra("title", news.getTitle());
		messageIntent.putExtra("content", news.getContent());
		messageIntent.putExtra("id", news.getId());
		// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the previous pending
		// intent, so a tap always opens the latest warning.
		messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		messageNotification.setContentTitle(news.getTitle()).setContentText(news.getContent()).setContentIntent(messagePendingIntent);
		messageNotificatioManager.notify(messageNotificationID, messageNotification.build());
		mp = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// MediaPlayer.create returns null when the sound cannot be prepared, so play only when a
		// player exists.
		if (mp != null) {
			mp.start();
		}
	}

}
