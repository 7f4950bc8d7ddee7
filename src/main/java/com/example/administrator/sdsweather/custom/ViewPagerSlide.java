/*
 * A ViewPager subclass with no added behaviour; its two constructors let it be created in code or
 * inflated from XML.
 */
package com.example.administrator.sdsweather.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerSlide extends ViewPager {
    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
