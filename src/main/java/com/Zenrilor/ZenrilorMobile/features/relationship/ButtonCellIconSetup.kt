/*
 * Configures an IconicsDrawable when invoked, setting the icon and color given at construction, so
 * it can be passed wherever a drawable-setup lambda is expected.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.utils.colorInt

class ButtonCellIconSetup(private val iconType: IIcon, private val color: Int) :
    Function1<IconicsDrawable, Unit> {
    override fun invoke(drawable: IconicsDrawable) {
        drawable.icon = iconType
        drawable.colorInt = color
    }

}
