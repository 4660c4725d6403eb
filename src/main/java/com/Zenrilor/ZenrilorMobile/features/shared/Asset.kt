/*
 * Holds a media asset that is either bound from JSON by Jackson or built from a plain string map,
 * with an optional dark-mode source. Views pick which source to load by asking UIUtilities whether
 * dark mode is on.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import android.view.View
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
class Asset(
    @field:JsonProperty("source") val source: String,
    @field:JsonProperty("type") val type: String = "image",
    @field:JsonProperty("source_dark") val darkModeSource: String?
) : Parcelable {

    fun getSourceForView(view: View): String {
        return if (UIUtilities.isDarkModeEnabled(view)) {
            // In dark mode the light source is still returned when there is no dark variant.
            darkModeSource ?: source
        } else {
            source
        }
    }

    fun isAnimation(): Boolean {
        // This is an exact, case-sensitive match, so any other type counts as a non-animation.
        return type.equals("animation")
    }

    companion object {
        fun parseAsset(assetData: HashMap<String, String>?): Asset? {
            // A null or empty map gives null.
            assetData?.let {
                if (it.isNotEmpty()) {
                    // A map without a source entry makes this cast throw.
                    val src = it["source"] as String
                    val t = it["type"] ?: "image"
                    val srcDark = it["source_dark"]
                    return Asset(src, t, srcDark)
                }
            }
            return null
        }
    }
}
