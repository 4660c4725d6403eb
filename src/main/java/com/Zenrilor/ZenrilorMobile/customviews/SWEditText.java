/*
 * Passes each constructor straight to AppCompatEditText and adds no behavior of its own.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field.
 */
public class SWEditText extends AppCompatEditText {

    public SWEditText(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public SWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SWEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
