/*
 * Sets the theme's borderless selectable background as the image's foreground, resolved once when
 * the view is built, so touches show over the image.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView

/**
 * An image that shows the theme's ripple when it is tapped.
 */
class RippleEffectSimpleDraweeView(context: Context, attrs: AttributeSet?) : SimpleDraweeView(context, attrs) {
    init {
        val ripple = TypedValue()
        // With resolveRefs true, resourceId names the drawable; if the theme lacks the attribute,
        // no foreground is set.
        if (context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, ripple, true)) {
            foreground = ContextCompat.getDrawable(context, ripple.resourceId)
        }
    }
}
