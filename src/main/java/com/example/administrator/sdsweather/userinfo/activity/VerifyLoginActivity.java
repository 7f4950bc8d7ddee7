/*
 * Login entry screen whose passwordLogin view opens FarmerLoginActivity; any other click does
 * nothing.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;

public class VerifyLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login);
        // The activity itself is the listener, through the OnClickListener that BaseActivity
        // implements.
        findViewById(R.id.passwordLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.passwordLogin) {
            startActivity(new Intent(this, FarmerLoginActivity.class));
        }
    }
}
