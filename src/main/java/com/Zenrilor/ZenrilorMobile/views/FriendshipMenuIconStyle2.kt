/*
 * Styles an IconicsDrawable in place with the color given at construction, 3dp padding and a 24dp
 * size, the same settings as FriendshipMenuIconStyle1.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

class FriendshipMenuIconStyle2(private val iconColor: Int) : (IconicsDrawable) -> Unit {
    override fun invoke(drawable: IconicsDrawable) {
        drawable.apply {
            colorInt = iconColor
            paddingDp = 3
            sizeDp = 24
        }
    }
}
