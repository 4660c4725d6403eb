/*
 * Describes a Parcelable, JSON-mapped native-ad benefit row and picks the icon string to display
 * for the view's current light or dark mode.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.os.Parcelable
import android.view.View
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
class Benefit(
    @field:JsonProperty("title") var title: String,
    @field:JsonProperty("subtitle") var subtitle: String? = null,
    @field:JsonProperty("explainer_url") var url: String? = null,
    @field:JsonProperty("icon") var icon: String,
    @field:JsonProperty("icon_dark")var darkModeIcon: String?
): Parcelable {

    fun getDisplayIcon(view: View): String {
        return if (UIUtilities.isDarkModeEnabled(view)) {
            // Falls back to the light icon when icon_dark is absent, so dark mode still gets an
            // icon.
            darkModeIcon ?: icon
        } else {
            icon
        }
    }
}
