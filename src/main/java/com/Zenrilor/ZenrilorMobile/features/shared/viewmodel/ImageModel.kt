/*
 * Describes an image as either a drawable resource or a remote URI, each with an optional
 * dark-mode variant. It is parcelable so it can be stored in bundles. The variant is chosen only
 * at bind time, by asking UIUtilities whether dark mode is on for the given view.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import android.net.Uri
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ImageModel : Parcelable {
    @Parcelize
    data class LocalResource(
        @DrawableRes private val resourceId: Int,
        @DrawableRes private val darkResourceId: Int? = null,
    ) : ImageModel() {
        /**
         * The dark id is used only when dark mode is on and one was given; for example, (10, null)
         * resolves to 10 in both modes.
         */
        fun resolveResourceId(view: View): Int {
            val isDarkModeEnabled = UIUtilities.isDarkModeEnabled(view)
            return if (isDarkModeEnabled && darkResourceId != null) darkResourceId else resourceId
        }
    }

    @Parcelize
    data class RemoteUri(
        private val uri: Uri?,
        private val uriDark: Uri? = null,
        @DrawableRes val fallbackResource: Int? = null
    ) : ImageModel() {
        /**
         * Same rule as for local resources. The result is null when uri is null and the dark
         * variant does not apply.
         */
        fun resolveUri(view: View): Uri? {
            val isDarkModeEnabled = UIUtilities.isDarkModeEnabled(view)
            return if (isDarkModeEnabled && uriDark != null) uriDark else uri
        }
    }
}
