/*
 * Parcelable navigation key for a screen returning one OnboardingSplittable; isFirstCard defaults
 * to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EntityPickerNavigationKey(val isFirstCard: Boolean
                                     = false) : NavigationKey.WithResult<OnboardingSplittable>, Parcelable
