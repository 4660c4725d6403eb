/*
 * Parcelable Enro push key that identifies a group by id, with an optional action string and a
 * hideBottomBar flag defaulting to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupScreenNavigationKey(
    val groupId: Long,
    val action: String? = null,
    val hideBottomBar: Boolean = false,
) : NavigationKey.SupportsPush,
    Parcelable
