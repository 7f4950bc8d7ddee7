/*
 * Shows one notice that arrives in the launching Intent and marks it as handled. onCreate fills
 * the title and content views from the Intent extras and reformats the time, then appends it to
 * the unit text. It then stores the notice id in shared preferences and passes that id to
 * changeState, which reports it to the server through UserNet.cancelMessageByMid. It also stops
 * and clears NotificationService.mp when that static field is set.
 */
package com.example.administrator.sdsweather.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserNet;
import com.example.administrator.sdsweather.util.NotificationService;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceInformationDetils extends BaseActivity{
    private TextView unit,title,content;
    private String shoujihao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_information_detils);
        // getSupportActionBar returns null when the theme supplies no action bar, so the hide call
        // is guarded.
        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        ImmersionBar.with(this)
                .statusBarView(com.necer.ndialog.R.id.top)
                .init();
        shoujihao=SharedPreferencesUtils.getSharedPreferences(this,"Phone","phone_num");
        unit=(TextView)findViewById(R.id.serviceInforUnit);
        title=(TextView)findViewById(R.id.serviceInforTitle);
        content= (TextView) findViewById(R.id.content);

        Intent intent=getIntent();
        String time=intent.getStringExtra("time");
        String unitr=intent.getStringExtra("unit");
        String titler=intent.getStringExtra("title");
        String contentr=intent.getStringExtra("content");
        String id=intent.getStringExtra("id");
        title.setText(titler);
        content.setText(contentr);
        // yyyyMMddHHmm -> readable date/time
        if (time!=null){
            // The substring calls need at least twelve characters, and shorter text throws
            // StringIndexOutOfBoundsException. Positions 0-3, 4-5, 6-7, 8-9 and 10-11 are each
            // followed by the characters for year, month, day, hour and minute.
            time=time.substring(0,4)+"年"+ time.substring(4,6)+"月"+
                    time.substring(6,8)+"日"+ time.substring(8,10)+"时"+
                    time.substring(10,12)+"分";
        }
        unit.setText(unitr+" "+time);
        // Stores the id of the notice now on screen under the notification preference before the
        // server call.
        SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),"notification","notification",id);
        changeState(id);
        // Clearing the static field after stop means a later pass through here skips the block
        // instead of calling stop on the same object again.
        if (NotificationService.mp!=null){
            NotificationService.mp.stop();
            NotificationService.mp=null;
        }
    }
    @Override
    public void onClick(View v) {

    }
    public void back(View view){
        finish();
    }

    public void changeState(String noticeId){
        UserNet userNet = RetrofitU.create().create(UserNet.class);
        Call<JsonObject> yjUserSZ = userNet.cancelMessageByMid(noticeId);
        // enqueue runs the request off the main thread, and neither callback changes the screen,
        // so onCreate never waits on it.
        yjUserSZ.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if ("null".equals(response.body())){
                }else {
                    if (response.body()!=null){

                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }
}
