/*
 * Configures an IconicsDrawable as the material exit-to-app icon in the given color, at a fixed 24
 * dp size with 3 dp padding.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

class LeaveButtonIconSetup(private val color: Int) : Function1<IconicsDrawable, Unit> {
    override fun invoke(drawable: IconicsDrawable) {
        drawable.icon = GoogleMaterial.Icon.gmd_exit_to_app
        drawable.colorInt = color
        drawable.paddingDp = 3
        drawable.sizeDp = 24
    }
}
