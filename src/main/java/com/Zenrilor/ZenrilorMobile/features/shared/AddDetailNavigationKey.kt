/*
 * Carries the add-detail screen's arguments as a parcelable Enro key that can be pushed onto
 * navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.net.Uri
import dev.enro.core.NavigationKey
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Only fromScreen and localExpenseId lack defaults; as a plain class, keys compare by identity and
 * offer no copy().
 */
@Parcelize
class AddDetailNavigationKey(
    val fromScreen: String,
    val localExpenseId: Long?,
    val groupId: Long? = null,
    val date: Date? = null,
    val receiptUri: Uri? = null,
    val showMemo: Boolean = false,
    val showRecurringOptions: Boolean = false,
    val disableDate: Boolean = false,
    val isSettleAllBalances: Boolean = false,
    val disableGroup: Boolean = false,
) : NavigationKey.SupportsPush
