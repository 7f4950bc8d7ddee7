/*
 * Shows the signed-in user's notice list in an AgentWeb view inside R.id.firatlay, passing
 * MyApp.Userid as the userId query parameter. initView clears the disk cache before building the
 * view and clears the web cache after loading, so earlier cached copies are not reused. The pause,
 * resume and destroy callbacks forward to AgentWeb's web life cycle, so the page follows the
 * activity's state.
 */
package com.example.administrator.sdsweather.userinfo.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.gyf.barlibrary.ImmersionBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig

class Activity_Notice : BaseActivity() {

    /**
     * This is null until initView runs, hence the safe calls in the life-cycle methods.
     */
    var mAgentWeb: AgentWeb? = null
    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind)
        supportActionBar?.hide()
        initView()
    }

    fun initView() {
        initTitleView()
        val myImmersionBar = ImmersionBar.with(this).keyboardEnable(true)
        // The status-bar spacing is applied to the view with id top, taken from the ndialog
        // library's R class.
        myImmersionBar.statusBarView(com.necer.ndialog.R.id.top).init()
        title = "通知提醒"
        findViewById<ImageView>(R.id.tv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                this@Activity_Notice.finish()
            }
        })
        val userId = MyApp.Userid
        AgentWebConfig.clearDiskCache(this)
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(findViewById<RelativeLayout>(R.id.firatlay)!!, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go("http://203.0.113.50:15004/chwtMenuTest/html/my/noticeList.html" + "?userId=" + userId)
        mAgentWeb?.clearWebCache()
    }

    override fun onPause() {
        // The web content is paused before the activity's own pause runs.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The AgentWeb instance is destroyed only after the activity's own teardown has run.
        mAgentWeb?.destroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }
}
