/*
 * Passes each of its three constructors straight to AppCompatEditText and adds no behavior of its
 * own.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field for amounts.
 */
public class SWAutoResizeEditText extends AppCompatEditText {

    public SWAutoResizeEditText(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public SWAutoResizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SWAutoResizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
