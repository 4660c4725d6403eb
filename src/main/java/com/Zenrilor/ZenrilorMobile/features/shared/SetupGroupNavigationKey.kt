/*
 * Parcelable Enro push key whose screen returns a Long result; every argument is optional, and
 * bypassEnroOnCreate defaults to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SetupGroupNavigationKey(
    val name: String? = null,
    val type: String? = null,
    val groupId: Long? = null,
    val bypassEnroOnCreate: Boolean = false
): NavigationKey.SupportsPush.WithResult<Long>
