/*
 * Passes each constructor straight to AppCompatTextView and adds no behavior of its own.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class SWTextView extends AppCompatTextView {

    public SWTextView(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public SWTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SWTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
