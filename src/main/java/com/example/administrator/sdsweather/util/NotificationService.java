package com.example.administrator.sdsweather.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.QGWarning;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Retrofit;

public class NotificationService extends Service {
	QGWarning news;
	public static MediaPlayer mp = null;
	private SharedPreferences setting;
	private String shoujihao,check;
	private MessageThread messageThread = null; // 消息监听线程对象
	private Intent messageIntent = null; // 通知Intent
	private PendingIntent messagePendingIntent = null;// 延迟Intent
	private android.app.Notification.Builder messageNotification= null;// 通知栏消息
	private int messageNotificationID = 1000;// 通知ID,如果有n条通知在这里设置n个ID即可
	private NotificationManager messageNotificatioManager = null; // 通知管理器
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

	 public PendingIntent getDefalutIntent(int flags){
	    	//设置点击
	    	Intent intent = new Intent(NotificationService.this,MainActivity.class);
	    	PendingIntent contentintent = PendingIntent.getActivity(NotificationService.this,0,intent, 0);
	    	return contentintent;
	 }
	 public void getCheck(){
		 check = SharedPreferencesUtils.getSharedPreferences(this,SharedPreferencesUtils.PHONE, SharedPreferencesUtils.IS_YUJING);
	 }
	
	public  void getServerMessage() {
	}

}
