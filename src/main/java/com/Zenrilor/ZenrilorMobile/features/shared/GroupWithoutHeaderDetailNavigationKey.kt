/*
 * Separate push key type with the same fields as GroupScreenNavigationKey, so Enro can route it to
 * a different destination.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupWithoutHeaderDetailNavigationKey(
    val groupId: Long,
    val action: String? = null,
    val hideBottomBar: Boolean = false,
) : NavigationKey.SupportsPush,
    Parcelable
