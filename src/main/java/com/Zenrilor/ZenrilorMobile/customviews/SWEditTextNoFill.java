/*
 * Passes each constructor straight to AppCompatEditText without changes of its own; any difference
 * in background comes from elsewhere.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field drawn without a filled background.
 */
public class SWEditTextNoFill extends AppCompatEditText {

    public SWEditTextNoFill(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public SWEditTextNoFill(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SWEditTextNoFill(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
