/*
 * Styles an iconics drawable as a 24 dp icon with 3 dp padding, tinted with the color given at
 * construction, as a function object applied to each drawable it is handed.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

internal class NextButtonIconConfig(iconColor: Int) : (IconicsDrawable) -> Unit {
    private val iconColor = iconColor
    override fun invoke(iconicsDrawable: IconicsDrawable) {
        iconicsDrawable.sizeDp = 24
        iconicsDrawable.paddingDp = 3
        iconicsDrawable.colorInt = iconColor
    }
}
