/*
 * Parcelable Enro navigation key for the P2P screen, with a flag, false by default, that asks for
 * the Plaid flow.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ZenrilorP2PNavigationKey(
    val shouldLaunchPlaidFlow: Boolean = false
) : NavigationKey, Parcelable
