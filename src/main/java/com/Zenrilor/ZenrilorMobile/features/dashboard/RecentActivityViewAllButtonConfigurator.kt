/*
 * Holds the string resource id for a view-all row's label, and @Parcelize generates its Parcelable
 * code.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecentActivityViewAllButtonConfigurator(@StringRes val label: Int): Parcelable
