/*
 * Profile page: shows the true name and phone number saved in SharedPreferences, and opens
 * Activity_Notice when the notice row is clicked.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

public class Fragment_FarmerUser extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_farmer_user, container, false);
        ((TextView) view.findViewById(R.id.userName)).setText(SharedPreferencesUtils.getSharedPreferences(getActivity(), SharedPreferencesUtils.TRUENAME, SharedPreferencesUtils.TRUENAME));
        ((TextView) view.findViewById(R.id.userPhone)).setText(SharedPreferencesUtils.getSharedPreferences(getActivity(), SharedPreferencesUtils.PHONE, SharedPreferencesUtils.PHONE_NUM));
        // Both values are read while the view is created, so values UserSavaShared saved before
        // then appear; values saved later show only after the view is rebuilt.
        view.findViewById(R.id.noticeRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Activity_Notice.class));
            }
        });
        return view;
    }
}
