/*
 * Applies the given colour, 3 dp padding and a 24 dp size to a menu icon, the same settings as
 * MenuIconStyleA.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

internal class MenuIconStyleB(private val iconColor: Int) : (IconicsDrawable) -> Unit {
    override fun invoke(menuIcon: IconicsDrawable) {
        menuIcon.apply {
            colorInt = iconColor
            paddingDp = 3
            sizeDp = 24
        }
    }
}
