/*
 * Parcelable Enro navigation key with no arguments, used to push a screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class AccountNavigationKey : NavigationKey.SupportsPush, Parcelable
