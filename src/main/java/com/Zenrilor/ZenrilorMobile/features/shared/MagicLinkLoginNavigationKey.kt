/*
 * Push key that carries nothing but the link token string to its destination.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class MagicLinkLoginNavigationKey(
    val linkToken: String
) : NavigationKey.SupportsPush, Parcelable
