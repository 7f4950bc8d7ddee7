/*
 * Switches a password field between masked and plain text when its right compound drawable is
 * tapped. Each tap swaps that drawable between the hidden and shown ids and notifies an optional
 * RightImgClick listener. setRightDrawableVisible must place the drawable first; until it is
 * called, every tap goes to normal editing.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** A password field whose right drawable shows or hides the password. */
public class ClearEditText extends EditText {
    private int hiddenDrawableId;
    private int shownDrawableId;
    /**
     * Starts false, matching a field that begins masked.
     */
    private boolean passwordShown;
    private RightImgClick rightImgClick;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawable at the right while the password is hidden. */
    public void setRightDrawableVisible(int drawableId) {
        hiddenDrawableId = drawableId;
        setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    /** The drawable at the right while the password is shown. */
    public void setRightClickDrawableId(int drawableId) {
        shownDrawableId = drawableId;
    }

    public void setRightImgClick(RightImgClick rightImgClick) {
        this.rightImgClick = rightImgClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, in left, top, right, bottom order.
        Drawable right = getCompoundDrawables()[2];
        // Only a finger lifting inside the rightmost strip counts: x must be at least width minus
        // paddingRight minus the drawable's width. Example: width 600, padding 20 and a 48-wide
        // drawable need x ≥ 532.
        if (event.getAction() == MotionEvent.ACTION_UP && right != null
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            passwordShown = !passwordShown;
            setTransformationMethod(passwordShown ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            setCompoundDrawablesWithIntrinsicBounds(0, 0, passwordShown ? shownDrawableId : hiddenDrawableId, 0);
            // Puts the cursor back at the end of the text after the switch.
            setSelection(getText().length());
            if (rightImgClick != null) {
                rightImgClick.rightImgClickListener();
            }
            // Consumes the event, so the tap is not also handled as ordinary text editing.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface RightImgClick {
        void rightImgClickListener();
    }
}
