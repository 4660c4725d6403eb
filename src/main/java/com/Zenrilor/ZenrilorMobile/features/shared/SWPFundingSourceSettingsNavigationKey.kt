/*
 * Parcelable navigation key carrying an optional parcelable payload that is null unless one is
 * given.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPFundingSourceSettingsNavigationKey(
    val data: Parcelable? = null
): NavigationKey
