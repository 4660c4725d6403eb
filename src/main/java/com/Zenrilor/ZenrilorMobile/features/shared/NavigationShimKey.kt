/*
 * Navigation key that wraps another Open instruction so that instruction travels inside a
 * parcelable key.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NavigationShimKey(val instruction: NavigationInstruction.Open<*>): NavigationKey, Parcelable
