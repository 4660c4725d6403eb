package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.ContextThemeWrapper
import android.widget.Button
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R

fun Button.setButtonTheme(buttonTheme: ButtonTheme) {
    val resources = this.context

    setTextAppearance(buttonTheme.getTextAppearance())
    // The drawable is resolved through the theme overlay, so its themed attributes take the button
    // theme's values.
    val bg = ContextCompat.getDrawable(
        ContextThemeWrapper(
            resources,
            buttonTheme.getThemeOverlay()
        ), R.drawable.button_motel_template
    )

    // toggle the enabled value around setting the background; the final value is unchanged
    isEnabled = !isEnabled
    background = bg
    isEnabled = !isEnabled
}
