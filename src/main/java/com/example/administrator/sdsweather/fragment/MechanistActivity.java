/*
 * Screen that hosts a Fragment_Html for the mechanist page under its own title bar, and closes
 * when the back view is clicked.
 */
package com.example.administrator.sdsweather.fragment;

import android.os.Bundle;
import android.view.View;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;

public class MechanistActivity extends BaseActivity {
    private View back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mechanist);
        // The layout supplies its own title bar with infoTitle and tv_back, so the action bar is
        // hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initTitleView();
        setTitle("农机手");
        back = findViewById(R.id.tv_back);
        back.setOnClickListener(this);
        // Adds the fragment only on first creation, because after recreation the FragmentManager
        // restores the existing one.
        if (savedInstanceState == null) {
            Fragment_Html fragment = new Fragment_Html();
            fragment.getLocation("mechanist");
            getSupportFragmentManager().beginTransaction().add(R.id.mechanistContent, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        }
    }
}
