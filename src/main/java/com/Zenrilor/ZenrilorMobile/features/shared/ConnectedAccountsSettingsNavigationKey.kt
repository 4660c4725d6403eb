/*
 * Enro push key for connected-accounts settings that returns no result and may carry any
 * Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectedAccountsSettingsNavigationKey(
    val data: Parcelable? = null
): NavigationKey.SupportsPush
