/*
 * Parcelable navigation key with no arguments that pushes a screen and returns no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ActivityNavigationKey : NavigationKey.SupportsPush, Parcelable
