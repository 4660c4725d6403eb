/*
 * Parcelable value holding a feature name, an access flag and an optional navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeatureAdRes(val featureName: String, val hasAccess: Boolean, val navigationKey: NavigationKey?) :
    Parcelable {
        /**
         * Access-only form with an empty name and no key.
         */
        constructor(access: Boolean): this("", access, null)
    }
