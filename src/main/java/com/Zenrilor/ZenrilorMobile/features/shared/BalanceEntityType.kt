/*
 * Parcelable choice of FRIENDS or GROUPS, carried by BalancesOverviewNavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BalanceEntityType : Parcelable {
    FRIENDS,
    GROUPS
}
