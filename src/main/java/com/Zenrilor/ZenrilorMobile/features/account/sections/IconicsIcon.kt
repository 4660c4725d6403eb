/*
 * Parcelable choice between an outlined and a standard Google Material icon from the Iconics
 * library, so that icon references can be put into bundles or saved state.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.os.Parcelable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import kotlinx.parcelize.Parcelize

sealed class IconicsIcon : Parcelable {
    @Parcelize
    data class Outlined(val iconId: OutlinedGoogleMaterial.Icon) : IconicsIcon()

    @Parcelize
    data class Standard(val iconId: GoogleMaterial.Icon) : IconicsIcon()
}
