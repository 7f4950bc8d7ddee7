/*
 * Declares what a main screen's view must provide: selecting or resetting the bottom tabs, and its
 * setup steps.
 */
package com.example.administrator.sdsweather.adapter;

public interface IMainConstraint {
    interface IView {
        void setNavSelectionByPosition(int position);

        void setAllNavNormal();

        void initFragment();

        void initData();

        void initPresenter();

        void initSetListener();
    }
}
