/*
 * Styles an IconicsDrawable as the outlined calendar-today icon for SetupGroupFragment's
 * fixed-date reminders. The icon colour comes from the theme attribute colorOnBackground, resolved
 * against the trip start date input field, so the icon follows that view's theme.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

class CalendarIconDrawableConfigurer(private val fragment: SetupGroupFragment) : Function1<IconicsDrawable, Unit> {
    override fun invoke(drawable: IconicsDrawable) {
        drawable.icon = OutlinedGoogleMaterial.Icon.gmo_calendar_today

        // This reads the fragment's fixedDateRemindersBinding, so the binding must already be set
        // when the drawable is configured.
        val fixedDateRemindersBinding = fragment.fixedDateRemindersBinding
        val inputField = fixedDateRemindersBinding.tripStartDateInputField
        val iconColor = MaterialColors.getColor(inputField, R.attr.colorOnBackground)
        drawable.colorInt = iconColor

        // The drawable is 32 dp in size with 3 dp of padding.
        drawable.sizeDp = 32
        drawable.paddingDp = 3
    }
}
