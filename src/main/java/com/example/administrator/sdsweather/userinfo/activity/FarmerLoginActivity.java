/*
 * Login screen for the farmer side of the app: on start it skips straight to FarmActivity if a
 * saved LoginState flag is "true", otherwise it requests location and phone permissions, starts a
 * one-shot Baidu location fix and checks the server for an app update. Pressing the login button
 * trims both fields and checks them in checkUser, which compares them with a fixed account and
 * password and, on a match, writes the LoginState flag and opens FarmActivity. The location
 * callback fills the province, city, district and coordinate fields and writes the address to
 * shared preferences, where init reads it on the next start. onDestroy stops the location client
 * and disposes the version request so no callback lands on a finished activity.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.administrator.sdsweather.FarmActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserNet;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared;
import com.example.administrator.sdsweather.userinfo.activity.version.UpdateManager;
import com.example.administrator.sdsweather.userinfo.activity.version.VerEntity;
import com.example.administrator.sdsweather.util.BaseMyTextWatcher;
import com.example.administrator.sdsweather.util.ClearEditText;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class FarmerLoginActivity extends BaseActivity {

    public static final String WANGLOGIN = "WANGLOGIN";

    private EditText login_username;
    private ClearEditText login_password;
    private TextView pb_button, tipsTv;
    private ImageView login_return;
    ImageView vodicPwsImage;
    ImageView vodicUsernameImage;

    private LoginEnt userIsExist;
    /**
     * One Retrofit instance from RetrofitU is shared by every service interface this class
     * creates.
     */
    Retrofit retrofit = RetrofitU.create();

    indicatorNet indicatornet = retrofit.create(indicatorNet.class);
    private String phoneNum;
    private String password;
    private String userLogin;

    private static final String DEFAULT_KEY_NAME = "default_key";
    KeyStore keyStore;

    String province = "";
    String city = "";
    String district = "";
    String jingdu = "";
    String weidu = "";

    /**
     * Holds the Disposable of the version request; onDestroy disposes every entry and clears the
     * list.
     */
    List<Disposable> dList = new ArrayList<>();

    /**
     * Starts as the address saved by an earlier fix, is replaced by the next location callback and
     * is set back to null in onDestroy.
     */
    private String address = null;
    private CompositeDisposable disList = new CompositeDisposable();
    /**
     * Kept as a field only so onDestroy can stop a client whose fix has not arrived yet.
     */
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws, so these
        // two lines cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_farmerlogin);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        init();
        // init may already have called finish() for a saved login; returning here skips the
        // permission prompt and the update check for a screen that is closing.
        if (isFinishing()) {
            return;
        }
        ApplyPermission();
        getAppVersion();
    }

    /**
     * Binds the views, routes clicks for the back arrow and the login button to onClick, loads the
     * last saved address and redirects at once if a login is remembered.
     */
    private void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ImmersionBar.with(this).statusBarView(R.id.top).init();
        login_return = (ImageView) findViewById(R.id.login_return);
        login_return.setOnClickListener(this);
        tipsTv = (TextView) findViewById(R.id.tipsTv);
        tipsTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tipsTv.getPaint().setAntiAlias(true);
        pb_button = (TextView) findViewById(R.id.pb_btn);
        pb_button.setOnClickListener(this);
        login_username = (EditText) findViewById(R.id.login_username);
        login_password = (ClearEditText) findViewById(R.id.login_password);
        vodicPwsImage = (ImageView) findViewById(R.id.vodicPwsImage);
        vodicUsernameImage = (ImageView) findViewById(R.id.vodicUsernameImage);
        login_password.setRightDrawableVisible(R.drawable.ic_pwddont);
        login_password.setRightClickDrawableId(R.drawable.ic_pwdcan);
        login_password.setRightImgClick(new ClearEditText.RightImgClick() {
            @Override
            public void rightImgClickListener() {
            }
        });

        // Reads the address that the location callback in getloaction saved under
        // "Location_value"/"district" on an earlier run.
        address = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        checkText();

        userLogin = SharedPreferencesUtils.getSharedPreferences(context, "LoginState", "LoginState");
        // Putting the literal first keeps this false, not a NullPointerException, when no
        // LoginState value has been saved yet.
        if ("true".equals(userLogin)) {
            Intent intent = new Intent();
            intent.setClass(this, FarmActivity.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so Back on FarmActivity does not
            // return to this login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity; VerifyLoginActivity is then started as the
        // root of a fresh task.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(this, VerifyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Requests one location fix and stores it; it is called from both branches of the permission
     * result, so it runs whether or not the permission was granted, and the catch block keeps a
     * failure here from crashing the screen.
     */
    private void getloaction() {
        try {
            // The same client goes into the field (for onDestroy) and into a final local the
            // anonymous listener can capture.
            final LocationClient mLocationClient = locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // Coordinates are requested in Baidu's bd09ll system, so jingdu and weidu below hold
            // values in that system.
            option.setCoorType("bd09ll");
            option.setProdName("locSDKDemo");
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            // Turning off the cache with high-accuracy mode asks for a fresh fix rather than a
            // stored one.
            option.disableCache(true);
            // Address details are needed because the callback reads province, city, district and
            // the address string.
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // A null callback leaves all fields unchanged and keeps the client running for
                    // a later fix.
                    if (location == null) {
                        return;
                    }
                    StringBuffer sb = new StringBuffer(256);
                    sb.append("time : ");
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");
                    sb.append(location.getRadius());
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                        sb.append("\nspeed : ");
                        sb.append(location.getSpeed());
                        sb.append("\nsatellite : ");
                        sb.append(location.getSatelliteNumber());
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                        sb.append("\naddr : ");
                        sb.append(location.getAddrStr());// 地址信息
                    }

                    // These fields start as empty strings and keep them until the first non-null
                    // location arrives.
                    FarmerLoginActivity.this.province = location.getProvince();
                    FarmerLoginActivity.this.city = location.getCity();
                    FarmerLoginActivity.this.district = location.getDistrict();
                    // jingdu holds the longitude and weidu the latitude, turned into strings by
                    // appending "".
                    FarmerLoginActivity.this.jingdu = location.getLongitude() + "";
                    FarmerLoginActivity.this.weidu = location.getLatitude() + "";
                    FarmerLoginActivity.this.address = location.getAddrStr();
                    // Persisting the address lets init show or use it on the next start before a
                    // new fix arrives.
                    SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "district", address);
                    // Stopping after the first non-null result makes this a one-shot request;
                    // onDestroy only covers the case where no fix came.
                    mLocationClient.stop();

                }

            });
            // The client has to be started before requestLocation asks it for a fix.
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkText() {
        login_username.setMaxLines(1);
        login_username.addTextChangedListener(new BaseMyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = s.length();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super.onDestroy(); each step is null-safe or works on an empty list.
        super.onDestroy();
        address = null;
        if (locationClient != null) {
            locationClient.stop();
        }
        // Disposing the version subscription stops its onNext from creating an UpdateManager for
        // this destroyed activity.
        for (Disposable d : dList) {
            d.dispose();
        }
        dList.clear();
    }

    @Override
    public View[] filterViewByIds() {
        return super.filterViewByIds();
    }

    @Override
    public int[] hideSoftByEditViewIds() {
        // Gives the BaseActivity hook the ids of the two input fields.
        return new int[]{R.id.login_password, R.id.login_username};
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed, so input made only of spaces is treated as empty in checkUser.
        if (v == pb_button) {//登录
            phoneNum = login_username.getText().toString().trim();
            password = login_password.getText().toString().trim();
            checkUser();
        }
        // Unlike onBackPressed, this path keeps the existing task and just replaces this screen
        // with VerifyLoginActivity.
        if (v == login_return) {//返回
            Intent intent = new Intent();
            intent.setClass(this, VerifyLoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Checks run in order: an empty account shows the account prompt first, then an empty password
     * shows the password prompt, and only then are the values compared.
     */
    private void checkUser() {
        if ("".equals(phoneNum)) {
            Utils.showToast(getApplicationContext(), "请输入您的账号");
        } else {
            if ("".equals(password)) {
                Utils.showToast(getApplicationContext(), "请输入您的密码");
            } else {
                disList.clear();

                /**
                 * 测试账号admin
                 */
                if ("admin".equals(phoneNum) && "admin".equals(password)) {
                    Utils.showToast(MyApp.AppContext, "登录成功");
                    // Writes the same LoginState flag that init checks, so later starts skip this
                    // screen.
                    SharedPreferencesUtils.SavaSharedPreferences(this, "LoginState", "LoginState", "true");
                    Intent intent = new Intent();
                    intent.setClass(this, FarmActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // The account is checked first; for example "admin" with a wrong password
                    // reaches the second branch and shows the wrong-password message.
                    if (!"admin".equals(phoneNum)) {
                        Utils.showToast(MyApp.AppContext, "账号不存在");
                    } else if (!"admin".equals(password)) {
                        Utils.showToast(MyApp.AppContext, "密码错误");
                    }
                }
            }
        }
    }

    /**
     * Turns a server login response into an outcome: no network shows a network toast; status E
     * "1" with a non-null O saves the user data and opens FarmActivity; "2" means wrong password,
     * "3" wrong phone number, and any other status shows the S text when present.
     */
    private void LoginStatu(LoginEnt loginEnt) {
        if (!NetWorkAndGpsUtil.netState()) {//无网络
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        } else {
            if (null != loginEnt) {
                if (null != loginEnt.getE()) {
                    String loginStatus = loginEnt.getE();
                    // Status values are trimmed before comparing, so " 1" counts the same as "1".
                    if (loginStatus != null && !"".equals(loginStatus)) {
                        if ("1".equals(loginStatus.trim())) {
                            if (loginEnt.getO() != null) {
                                Utils.showToast(MyApp.AppContext, "登录成功");
                                // All the preference writes share one try block, so a null lat,
                                // lng or addr throws, skips the writes after it, and still lets
                                // the login go on to FarmActivity.
                                try {
                                    SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true");
                                    SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true");
                                    UserSavaShared.saveUserSharedPrefer(loginEnt.getO().getUserId(), loginEnt.getO().getRoleId(), loginEnt.getO().getPhoneNum(), "未填写", password, loginEnt.getO().getGender(), loginEnt.getO().getTrueName(), loginEnt.getO().getHeadImg(), loginEnt.getO().getRegionId());
                                    SharedPreferencesUtils.SavaSharedPreferences(this, "userlat", "userlat", loginEnt.getO().getLat().toString());//设置位置纬度
                                    SharedPreferencesUtils.SavaSharedPreferences(this, "userlng", "userlng", loginEnt.getO().getLng().toString());//设置位置经度
                                    SharedPreferencesUtils.SavaSharedPreferences(this, "useraddr", "useraddr", loginEnt.getO().getAddr().toString());//设置位置地址
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Both requests are started before finish(); they run on the io
                                // scheduler and are not tied to this activity's lifetime.
                                getRegionInfoById();
                                getLoginTime(loginEnt.getO().getUserId());
                                Intent intent = new Intent();
                                intent.setClass(this, FarmActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else if ("2".equals(loginStatus.trim())) {
                            Utils.showToast(MyApp.AppContext, "登录失败，密码错误");
                        } else if ("3".equals(loginStatus.trim())) {
                            Utils.showToast(MyApp.AppContext, "登录失败，手机号错误");
                        } else {
                            if (null != loginEnt.getS()) {
                                Utils.showToast(MyApp.AppContext, loginEnt.getS().toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads region details for the saved "regionid" value and stores them through Utils.saveRegion
     * only when the response has E == 1; network errors are ignored.
     */
    private void getRegionInfoById() {
        String regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid");
        HomeNet homeNet = retrofit.create(HomeNet.class);
        final Observable<RegionIdEnt> observable = homeNet.getRegionInfoId(regionId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegionIdEnt>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegionIdEnt value) {
                if (value != null && value.getE() == 1) {
                    Utils.saveRegion(value);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the user id to the login-time endpoint; the response, errors and completion are not
     * used.
     */
    private void getLoginTime(String userId) {
        HomeNet homeNet = retrofit.create(HomeNet.class);
        Observable<LoginEnt> loginEntObservable = homeNet.getLoginTime(userId);
        loginEntObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginEnt loginEnt) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Asks the server for version data and, when E == 1, passes the payload to UpdateManager with
     * "true" to check for an update; errors are ignored so the login screen still works offline.
     */
    private void getAppVersion() {
        UserNet userNet = retrofit.create(UserNet.class);
        Observable<VerEntity> entityObservable = userNet.getVersion();
        entityObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable here is what lets onDestroy cancel this request.
                        dList.add(d);
                    }

                    @Override
                    public void onNext(VerEntity result) {
                        if (result.getE() == 1) {
                            UpdateManager updateManager = new UpdateManager(FarmerLoginActivity.this, FarmerLoginActivity.this.getFragmentManager());
                            updateManager.checkUpdate(result.getO(), "true");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }
    /**
     * RxPermissions emits one Boolean that is true only if all three permissions are granted.
     */
    public void ApplyPermission() {//动态权限

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
                // The Boolean is not checked, so a fix is attempted even after a denial.
                getloaction();
            }

            @Override
            public void onError(Throwable e) {
                // An error from the permission request also falls through to the location attempt.
                getloaction();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
