/*
 * Key that is presented rather than pushed, carrying currentYear and currentMonth and returning a
 * Pair<Int, Int> result to the caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class MonthYearPickerNavigationKey(
    val currentYear: Int,
    val currentMonth: Int
) : NavigationKey.SupportsPresent.WithResult<Pair<Int, Int>>, Parcelable
