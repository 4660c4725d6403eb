/*
 * Enro push key for the wallet screen, carrying no arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

/**
 * As a plain class rather than an object or data class, two separate instances are not equal,
 * because equality falls back to identity.
 */
@Parcelize
class WalletNavigationKey : NavigationKey.SupportsPush, Parcelable
