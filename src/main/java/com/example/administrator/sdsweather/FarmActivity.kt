/*
 * Runs the main screen: a five-page pager under a bottom bar of five tabs. The first four pages
 * are Fragment_Html instances, each given a different getLocation key, and the fifth is
 * Fragment_FarmerUser. onCreate does setup in a fixed order: it requests permissions, checks the
 * app version, binds views in initView, builds the pages in addFragment, prompts for GPS, then
 * starts the user-related requests and the push alias. Tab highlighting has two inputs: a tab
 * click calls setNavSelectionByPosition and then moves the pager, and a swipe reaches the same
 * method through pageChangeListenter. Back presses go through exitApp, which needs two presses
 * within two seconds to leave.
 */
package com.example.administrator.sdsweather

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.adapter.IMainConstraint
import com.example.administrator.sdsweather.adapter.VpMainAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.ActivityCollector
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.custom.ViewPagerSlide
import com.example.administrator.sdsweather.fragment.Fragment_Html
import com.example.administrator.sdsweather.fragment.MechanistActivity
import com.example.administrator.sdsweather.model.ShareCodeModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.privacy.PrivacyTipsDialog
import com.example.administrator.sdsweather.userinfo.activity.Fragment_FarmerUser
import com.example.administrator.sdsweather.userinfo.activity.VerifyLoginActivity
import com.example.administrator.sdsweather.userinfo.activity.version.UpdateManager
import com.example.administrator.sdsweather.userinfo.activity.version.VerEntity
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.message.PushAgent
import com.umeng.message.UTrack

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Implements IMainConstraint.IView through setNavSelectionByPosition and setAllNavNormal, which
 * are also used internally whenever the current page changes.
 */
class FarmActivity : BaseActivity(), IMainConstraint.IView {

    /**
     * Created in addFragment; the page list order it receives fixes which tab index maps to which
     * page.
     */
    private lateinit var vpAdapter: VpMainAdapter

    var ivhomeimg: ImageView? = null
    var ivguanliimg: ImageView? = null
    var ivprojectsimg: ImageView? = null
    var ivdetectionimg: ImageView? = null
    var myImg: ImageView? = null

    var tvhometext: TextView? = null
    var tvguanlitext: TextView? = null
    var tvprojectstext: TextView? = null
    var tvdetectiontext: TextView? = null
    var myTv: TextView? = null
    /**
     * Public so other code can set it; onResume sends one broadcast when it is true and then
     * resets it, so each setting triggers at most one broadcast.
     */
    var backStartActivity: Boolean = false
    var buttonColorLay: RelativeLayout? = null
    var llhome: RelativeLayout? = null
    var llguanli: RelativeLayout? = null
    var llprojects: RelativeLayout? = null
    var lldetection: RelativeLayout? = null
    var ll_my: RelativeLayout? = null
    var topView: View? = null
    private lateinit var fm: FragmentManager
    /**
     * Holds pages at indexes 0 to 4, matching the positions used by setNavSelectionByPosition and
     * the click listener.
     */
    private var fragmentList: MutableList<Fragment>? = null
    var njsMenu: ImageView? = null

    /**
     * The pager is held in an object, so it is shared beyond this instance. initView reassigns it
     * on each creation, and onDestroy clears it when it is still this instance's.
     */
    object ViewPagerMain1 {
        var viewPagerMain: ViewPagerSlide? = null
    }

    override fun initFragment() {}

    override fun onClick(v: View) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        setContentView(R.layout.activity_farm)

        topView = findViewById(R.id.top)
        buttonColorLay = findViewById(R.id.buttonColorLay)
        myImg = findViewById(R.id.myImg)
        // The permission request is asynchronous, so the calls below run before the user answers,
        // and the answer is not acted on here.
        ApplyPermission()
        //检查是否有新版本
        getAppVersion()
        //调用findView
        initView()
        // 添加Fragment和点击事件
        addFragment()
        //开启定位
        openGPS()
        //设置访问接口人数
        getEmployNum("44")
        getMyShareCode()

        addAlias()
        showPrivacyDialog()
    }

    //弹窗判断是否选择隐私协议
    private fun showPrivacyDialog() {
        // The dialog appears only while this preference is absent; once "1" is stored under
        // "select_city"/"YINSI" it is skipped on later launches.
        val YINSI = SharedPreferencesUtils.getSharedPreferences(this@FarmActivity, "select_city", "YINSI")
        if (YINSI == null) {
            val dialog = PrivacyTipsDialog()
            dialog.setCancelable(false)
            // This handler reacts only to the string "quit"; any other value passed back does
            // nothing here. The follow-up alert is not cancelable, so the user must either agree,
            // which stores "1", or exit, which finishes this activity.
            dialog.itemClickUnit { quit: String ->
                if (quit == "quit") {
                    val alertDialog = AlertDialog.Builder(this@FarmActivity)
                    alertDialog.setTitle("需同意个人信息保护指引才能继续使用锄禾问天APP")
                    alertDialog.setMessage("")
                    alertDialog.setCancelable(false)
                    alertDialog.setPositiveButton("同意引导") { dialogInterface, which ->
                        SharedPreferencesUtils.SavaSharedPreferences(this@FarmActivity, "select_city", "YINSI", "1")
                    }
                    alertDialog.setNegativeButton("退出应用") { dialogInterface, which -> this.finish() }
                    alertDialog.show()
                }
            }

            // Uses the framework fragmentManager, not the support manager that hosts the pager
            // pages.
            dialog.show(fragmentManager, "PrivacyTipsDialog")
        }
    }

    fun addAlias() {
        // Registers a push alias of type "userid" only for a non-empty user id; the callback
        // result is ignored, so a failed registration is not retried here.
        if (MyApp.Userid != null && MyApp.Userid != "") {
            val mPushAgent = PushAgent.getInstance(this)
            mPushAgent.setAlias(MyApp.Userid, "userid", object : UTrack.ICallBack {
                override fun onMessage(isSuccess: Boolean, message: String?) {

                }
            })

        }
    }

    /**
     * Fetches the user's share code on an IO thread and handles it on the main thread, but only
     * for a logged-in user (non-null, non-empty Userid).
     */
    fun getMyShareCode() {
        var retrofit = RetrofitU.create()
        var homeNet=retrofit.create(HomeNet::class.java)
        if (MyApp.Userid != null && MyApp.Userid != "") {
            homeNet.getMyShareCode(MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ShareCodeModel> {
                        override fun onComplete() {

                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onNext(value: ShareCodeModel) {
                            // Only a response with e == 1 is stored. Other codes, and errors
                            // (onError is empty), leave any previously saved share code unchanged.
                            if (value.getE() == 1) {
                                val o = value.getO()
                                SharedPreferencesUtils.SavaSharedPreferences(this@FarmActivity, "USERLOGINTYPE", "MYSHARECODE",
                                        o.recommendCode
                                )
                            }
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                    })
        }
    }

    /**
     * Makes the status bar translucent and has the decor view fit system windows, so content is
     * padded below the bar rather than drawn under it.
     */
    @TargetApi(19)
    fun highApiEffects() {
        window.decorView.fitsSystemWindows = true
        // 激活状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /**
     * 获取版本号
     */
    private fun getAppVersion() {
        var retrofit = RetrofitU.create();
        var main = retrofit.create(UserNet::class.java);
        // Runs the request on the IO thread and delivers it on the main thread, because
        // UpdateManager is given the activity and a fragment manager to show its UI.
        main.version.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        object : Observer<VerEntity> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(fore: VerEntity) {
                                // An update check runs only for e == 1; any other code or a
                                // network error produces no prompt.
                                if (fore.e == 1) {
                                    var updateManager = UpdateManager(this@FarmActivity, fragmentManager);
                                    updateManager.checkUpdate(fore.o, "true")
                                }

                            }

                            override fun onError(t: Throwable) {

                            }

                            override fun onComplete() {
                            }
                        }
                );
    }

    override fun onStart() {
        super.onStart()
    }

    fun initView() {
        if (supportActionBar != null)
            supportActionBar!!.hide()//隐藏自带的标题
        // Stored in the shared holder rather than a field, so each new instance overwrites
        // whatever pager a previous instance left there.
        ViewPagerMain1.viewPagerMain = findViewById(R.id.ViewPagerMain)
        tvhometext = findViewById(R.id.tv_hometext)
        ivhomeimg = findViewById(R.id.iv_homeimg)
        llhome = findViewById(R.id.ll_home)
        tvguanlitext = findViewById(R.id.tv_guanlitext)
        ivguanliimg = findViewById(R.id.iv_guanliimg)
        llguanli = findViewById(R.id.ll_guanli)
        tvprojectstext = findViewById(R.id.tv_projectstext)
        ivprojectsimg = findViewById(R.id.iv_projectsimg)
        llprojects = findViewById(R.id.ll_projects)
        tvdetectiontext = findViewById(R.id.tv_detectiontext)
        ivdetectionimg = findViewById(R.id.iv_detectionimg)
        lldetection = findViewById(R.id.ll_detection)
        ll_my = findViewById(R.id.ll_my)
        myTv = findViewById(R.id.myTv)
        njsMenu = findViewById(R.id.njsMenu)
        // Opens MechanistActivity as a separate activity rather than switching a pager page.
        njsMenu!!.setOnClickListener {
            var intent = Intent()
            intent.setClass(this, MechanistActivity::class.java)
            startActivity(intent)
        }
    }

    override fun initData() {}

    //IMainConstraint.IView
    override fun setNavSelectionByPosition(position: Int) {
        setAllNavNormal()
        if (position == 0) {
            if (supportActionBar != null)
                supportActionBar?.hide()//隐藏自带的标题
            topView?.visibility = View.GONE
        } else {
            topView?.visibility = View.GONE
        }
        val wholeColor = resources.getColor(R.color.wholeColor)
        when (position) {
            0 -> {
                // The !! here and below throws if initView has not bound the views yet.
                tvhometext!!.setTextColor(wholeColor)
                Glide.with(applicationContext).load(R.drawable.ic_cx_homes).into(ivhomeimg!!)
            }
            1 -> {
                tvguanlitext!!.setTextColor(wholeColor)
                Glide.with(applicationContext).load(R.drawable.ic_cx_domains).into(ivguanliimg!!)
            }
            2 -> {
                tvprojectstext!!.setTextColor(wholeColor)
                Glide.with(applicationContext).load(R.drawable.ic_cx_chuhes).into(ivprojectsimg!!)
            }
            3 -> {
                tvdetectiontext!!.setTextColor(wholeColor)
                Glide.with(applicationContext).load(R.drawable.ic_cx_mores).into(ivdetectionimg!!)
            }
            4 -> {
                myTv!!.setTextColor(wholeColor)
                Glide.with(applicationContext).load(R.drawable.ic_cx_wds).into(myImg!!)
            }
        }
    }

    //IMainConstraint.IView
    override fun setAllNavNormal() {
        // Restores every label to the normal colour and every icon to its unselected drawable;
        // setNavSelectionByPosition relies on this so that only one tab is highlighted.
        val homebottomnormalColor = resources.getColor(R.color.home_bottomnormalColor)
        tvhometext!!.setTextColor(homebottomnormalColor)
        tvguanlitext!!.setTextColor(homebottomnormalColor)
        tvprojectstext!!.setTextColor(homebottomnormalColor)
        tvdetectiontext!!.setTextColor(homebottomnormalColor)
        myTv?.setTextColor(homebottomnormalColor)
        Glide.with(applicationContext).load(R.drawable.ic_cx_home).into(ivhomeimg!!)
        Glide.with(applicationContext).load(R.drawable.ic_cx_domain).into(ivguanliimg!!)
        Glide.with(applicationContext).load(R.drawable.ic_cx_chuhe).into(ivprojectsimg!!)
        Glide.with(applicationContext).load(R.drawable.ic_cx_more).into(ivdetectionimg!!)
        Glide.with(applicationContext).load(R.drawable.ic_cx_wd).into(myImg!!)
    }

    //添加碎片
    fun addFragment() {
        // Only the first page receives the activity through initFarm; the other Fragment_Html
        // pages differ only by their location key.
        val fragmentOne = Fragment_Html()
        fragmentOne.getLocation("home");
        fragmentOne.initFarm(this);
        val fragmentTwo = Fragment_Html()
        fragmentTwo.getLocation("weather");
        val fragmentThree = Fragment_Html()
        fragmentThree.getLocation("increase");
        val fragmentFour = Fragment_Html()
        fragmentFour.getLocation("community");
        val fragmentFive = Fragment_FarmerUser()
        fm = supportFragmentManager
        fragmentList = ArrayList<Fragment>()
        fragmentList!!.add(fragmentOne)
        fragmentList!!.add(fragmentTwo)
        fragmentList!!.add(fragmentThree)
        fragmentList!!.add(fragmentFour)
        fragmentList!!.add(fragmentFive)
        // Pages go to the support fragment manager, unlike the privacy and update dialogs.
        vpAdapter = VpMainAdapter(fm, fragmentList)
        ViewPagerMain1.viewPagerMain?.currentItem = 0
        ViewPagerMain1.viewPagerMain?.adapter = vpAdapter
        // Called directly because the page-change listener is attached only after this, so the
        // initial page selection would not otherwise highlight the home tab.
        setNavSelectionByPosition(0)
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild a page.
        ViewPagerMain1.viewPagerMain?.setOffscreenPageLimit(4)//缓存
        ViewPagerMain1.viewPagerMain?.addOnPageChangeListener(pageChangeListenter)
        llhome!!.setOnClickListener(click)
        llguanli!!.setOnClickListener(click)
        llprojects!!.setOnClickListener(click)
        lldetection!!.setOnClickListener(click)
        ll_my?.setOnClickListener(click)
    }

    private fun openGPS() {
        // Checks only the GPS provider; network location being on still triggers the prompt.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!gps) {
            val alertDialog = AlertDialog.Builder(this@FarmActivity)
            alertDialog.setTitle("提示")
            alertDialog.setMessage("请开启GPS")
            alertDialog.setCancelable(true)
            // The dialog is cancelable, so dismissing it skips Utils.isopenGPS and does not ask
            // again until the next onCreate.
            alertDialog.setPositiveButton("确定") { dialog, which -> Utils.isopenGPS(this@FarmActivity) }
            alertDialog.show()
        }
    }

    override fun initPresenter() {}

    override fun initSetListener() {

    }

    //重载返回按钮事件
    override fun onBackPressed() {
        exitApp()
    }

    /**
     * Back is handled on the first ACTION_DOWN only: key repeats from holding the button are
     * skipped, so holding Back does not count as the second press. Back is always reported as
     * consumed, and every other key goes to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var skipPreviousListeners = true
        when (event.keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val action = event.action
                val repeatCount = event.repeatCount
                if (action == KeyEvent.ACTION_DOWN && repeatCount == 0) {
                    exitApp()
                }
                skipPreviousListeners = true
            }
            else -> skipPreviousListeners = super.onKeyDown(keyCode, event)
        }
        return skipPreviousListeners
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
    }

    override fun onResume() {
        super.onResume()
        // Sends a broadcast with action "com.example.appuser.sdsweather.distinguish" and extra
        // type "1", then clears the flag so later resumes stay quiet.
        if (backStartActivity) {
            val intent = Intent()
            intent.action = "com.example.appuser.sdsweather.distinguish"
            intent.putExtra("type", "1")
            sendBroadcast(intent)
            backStartActivity = false
        }
    }

    //退出程序
    private var exitTime: Long = 0

    private fun exitApp() {
        // Example: a press at t stores t. A second press at t+1500 finishes every collected
        // activity and this one. A press at t+2500 instead shows the toast again and stores the
        // new time.
        if (System.currentTimeMillis() - exitTime > 2000) {
            //获取第一次按键时间
            //判断两次按键事件间隔
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
        } else {
            // ActivityCollector.finisAll closes the other tracked activities; finish is still
            // called on this one.
            ActivityCollector.finisAll()
            finish()
        }
    }

    //定义监听器
    private val pageChangeListenter = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // Keeps the tab highlight in step with swipes; tab clicks highlight and then set
        // currentItem, which may run this again with the same position.
        override fun onPageSelected(position: Int) {
            setNavSelectionByPosition(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }
    }

    /**
     * Each tab click highlights the tab before moving the pager. The "my" tab is the only one
     * gated on a non-empty Userid.
     */
    private val click = View.OnClickListener { v ->
        when (v.id) {
            R.id.ll_home -> {
                setNavSelectionByPosition(0)
                ViewPagerMain1.viewPagerMain?.currentItem = 0
            }
            R.id.ll_guanli -> {
                setNavSelectionByPosition(1)
                ViewPagerMain1.viewPagerMain?.currentItem = 1
            }
            R.id.ll_projects -> {
                setNavSelectionByPosition(2)
                ViewPagerMain1.viewPagerMain?.currentItem = 2
            }
            R.id.ll_detection -> {
                setNavSelectionByPosition(3)
                ViewPagerMain1.viewPagerMain?.currentItem = 3
            }
            R.id.ll_my -> {
                if (MyApp.Userid != null && MyApp.Userid != "") {
                    setNavSelectionByPosition(4)
                    ViewPagerMain1.viewPagerMain?.currentItem = 4
                } else {
                    val alertDialog = AlertDialog.Builder(this@FarmActivity)
                    alertDialog.setTitle("提示")
                    alertDialog.setMessage("此功能需要注册用户才可以使用!")
                    alertDialog.setCancelable(true)
                    alertDialog.setNeutralButton("再看看"
                    ) { dialog, which -> dialog.dismiss() }
                    // CLEAR_TASK together with NEW_TASK starts the login screen in a fresh task,
                    // removing this activity's task along with it; the extra WANGLOGIN="1" is
                    // passed to that screen.
                    alertDialog.setNegativeButton("去登录/注册"
                    ) { dialog, which ->
                        var intent = Intent()
                        intent.setClass(this@FarmActivity, VerifyLoginActivity::class.java)
                        intent.putExtra("WANGLOGIN", "1")
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        dialog.dismiss()
                    }


                    alertDialog.show()

                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared pager only if it belongs to this instance, so an instance destroyed
        // after a newer one has stored its own pager does not null that newer pager.
        if (ViewPagerMain1.viewPagerMain?.context === this) {
            ViewPagerMain1.viewPagerMain = null
        }

        try {
            // Any exception from turning off the custom map style is ignored so that destruction
            // completes.
            MapView.setMapCustomEnable(false)
        } catch (e: Exception) {
        }

    }

    /**
     * lateinit: reading either of these before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLocationClient: LocationClient
    private lateinit var option: LocationClientOption


    //权限申请
    fun ApplyPermission() {
        // The three permissions are requested together; the subscriber ignores the granted flag,
        // so a denial changes nothing here.
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { granted -> }

    }
    /**
     * Created while the activity initialises on the main thread, so its messages are handled on
     * the main thread; each message only logs.
     */
    @SuppressLint("HandlerLeak")
    private val basehandler = object: Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Log.e("appuser","xxxx")
        }
    }


}
