package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * An AppButton has an optional text label, an optional icon, an optional intent, and a
 * click listener to use when the button is pressed.
 */
data class AppButton(val label: CharSequence?,
                     val icon: Drawable?,
                     val intent: Intent?,
                     var onClickListener: View.OnClickListener) {

    /**
     * Alternate AppButton constructor that references resource IDs.
     */
    constructor(context: Context,
                @StringRes labelRes: Int,
                @DrawableRes iconRes: Int,
                intent: Intent?,
                onClickListener: View.OnClickListener)
            : this(context.getString(labelRes),
            ContextCompat.getDrawable(context, iconRes),
            intent,
            onClickListener)

    /**
     * Optional text used for tracking.
     */
    var trackingText: String? = null
}
