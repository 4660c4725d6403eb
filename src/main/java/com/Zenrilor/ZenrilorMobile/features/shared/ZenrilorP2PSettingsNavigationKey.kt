/*
 * Parcelable Enro navigation key for the P2P settings screen, carrying no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.android.parcel.Parcelize

@Parcelize
class ZenrilorP2PSettingsNavigationKey : NavigationKey, Parcelable
