package com.Zenrilor.ZenrilorMobile.views

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.setColorInt
import com.mikepenz.iconics.utils.setPaddingDp
import com.mikepenz.iconics.utils.setSizeDp

/**
 * Styles the next button icon at 24dp with 3dp padding, in the given colour.
 */
internal class NextButtonIconConfig(iconColor: Int) : (IconicsDrawable) -> Unit {
    private val iconColor = iconColor
    override fun invoke(iconicsDrawable: IconicsDrawable) {
        iconicsDrawable.setSizeDp(24)
        iconicsDrawable.setPaddingDp(3)
        iconicsDrawable.setColorInt(iconColor)
    }
}
