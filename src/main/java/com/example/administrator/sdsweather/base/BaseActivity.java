/*
 * Base for the app's screens. It registers each instance with ActivityCollector for its lifetime,
 * binds an optional title TextView that setTitle also updates, and hides the soft keyboard when a
 * touch lands outside chosen views. Subclasses turn keyboard hiding on by returning EditText ids
 * from hideSoftByEditViewIds, and can exempt more views through filterViewByIds. getEmployNum
 * sends a usage record built from the saved region and MyApp.Userid.
 */
package com.example.administrator.sdsweather.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import io.reactivex.schedulers.Schedulers;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate, so subclasses have a Context.
     */
    protected Context context;
    private TextView infoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }

    /**
     * Must run after setContentView because it looks infoTitle up in the layout; until then
     * setTitle only changes the window title.
     */
    public void initTitleView() {
        infoTitle = (TextView) findViewById(R.id.infoTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (infoTitle != null) {
            infoTitle.setText(title);
        }
    }

    /** Views a touch may land on without hiding the soft keyboard. */
    public View[] filterViewByIds() {
        return null;
    }

    /** The EditTexts whose keyboard a touch outside them hides. */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] ids = hideSoftByEditViewIds();
        // Only a finger going down counts, and a null id list turns the feature off. The keyboard
        // stays when the touch falls on any listed view. Example: with ids {R.id.edit}, a press at
        // a raw point outside every listed view's visible rect hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ids != null
                && !isTouchOn(ev, filterViewByIds()) && !isTouchOnIds(ev, ids)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * An id missing from the layout gives a null view, which isTouchOn skips.
     */
    private boolean isTouchOnIds(MotionEvent ev, int[] ids) {
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = findViewById(ids[i]);
        }
        return isTouchOn(ev, views);
    }

    private boolean isTouchOn(MotionEvent ev, View[] views) {
        if (views == null) {
            return false;
        }
        for (View view : views) {
            Rect rect = new Rect();
            // Compares raw screen coordinates with each view's global visible rect, so a view that
            // is off screen or hidden, where getGlobalVisibleRect is false, never matches.
            if (view != null && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    public void getEmployNum(String systemFunctionId) {
        // Province, city, county and level come from the files and keys that Utils.saveRegion and
        // other code write; each value is passed on just as it is read back.
        String province = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.ADDRESS_LOCATION, SharedPreferencesUtils.CURRENTPROVINCE);
        String city = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.REGIONCITY, SharedPreferencesUtils.REGIONCITY);
        String county = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.REGIONCOUTY, SharedPreferencesUtils.REGIONCOUTY);
        String level = SharedPreferencesUtils.getSharedPreferences(this, SharedPreferencesUtils.REGIONLEVEL, SharedPreferencesUtils.REGIONLEVEL);
        // Runs on the io scheduler and the reply is not read. The empty error handler keeps a
        // failed request away from RxJava's global error handler.
        RetrofitU.create().create(HomeNet.class)
                .getEmployNum(MyApp.Userid, systemFunctionId, province, city, county, level)
                .subscribeOn(Schedulers.io())
                .subscribe(value -> {
                }, error -> {
                });
    }
}
