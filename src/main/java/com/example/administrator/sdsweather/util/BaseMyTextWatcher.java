/*
 * TextWatcher with empty beforeTextChanged and afterTextChanged, so a subclass implements only
 * onTextChanged.
 */
package com.example.administrator.sdsweather.util;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class BaseMyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
