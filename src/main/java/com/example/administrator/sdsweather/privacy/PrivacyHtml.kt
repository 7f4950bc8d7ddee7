/*
 * Shows one of two web pages in the activity's WebView, chosen by the "type" string extra. If the
 * extra is absent or holds any other value, the default page stays; "1" switches to the agreement
 * page and retitles the header. The back image closes the activity.
 */
package com.example.administrator.sdsweather.privacy

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity

class PrivacyHtml : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_html)
        val type = intent.getStringExtra("type")
        // This default page is used whenever the caller sends no "type", as the dialog's first
        // link does.
        var urls = "https://www.weather-app.example/shandong/chwtMenuTest/html/privacy/" + "huawei.html"
        if (type != null) {
            if (type == "1") {
                findViewById<TextView>(R.id.infoTitle).setText("用户协议")
                urls = "https://www.weather-app.example/shandong/chwtMenuTest/html/privacy/" + "agreenment.html"
            }
        }
        findViewById<WebView>(R.id.privacyWebview).loadUrl(urls)
        findViewById<ImageView>(R.id.activity_top_return).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                //返回
                finish()
            }
        })
        initTitleView()
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }


}
