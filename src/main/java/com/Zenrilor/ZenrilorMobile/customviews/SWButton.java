/*
 * Passes each constructor straight to AppCompatButton and adds no behavior of its own.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class SWButton extends AppCompatButton {

    public SWButton(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public SWButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SWButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
