/*
 * Parcelable key that wraps another push-capable key for TabWrapperFragment to host.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class TabWrapperKey(
    val key: NavigationKey.SupportsPush
) : NavigationKey.SupportsPush, Parcelable
