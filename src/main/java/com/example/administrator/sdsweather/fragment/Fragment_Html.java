/*
 * Shows one server HTML page in a WebView created for each view. The caller sets the page name
 * with getLocation before the fragment is displayed, and onCreateView loads BASE_URL_PATH +
 * /chwtMenuTest/html/ + name + .html.
 */
package com.example.administrator.sdsweather.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.administrator.sdsweather.FarmActivity;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

public class Fragment_Html extends Fragment {
    private String page;
    private FarmActivity farmActivity;

    public void getLocation(String page) {
        this.page = page;
    }

    public void initFarm(FarmActivity farmActivity) {
        this.farmActivity = farmActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // JavaScript is on, and the plain WebViewClient keeps link navigation inside this WebView
        // instead of handing it to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // If page was never set, the string concatenation yields a URL ending in null.html.
        webView.loadUrl(SharedPreferencesUtils.BASE_URL_PATH + "/chwtMenuTest/html/" + page + ".html");
        return webView;
    }
}
