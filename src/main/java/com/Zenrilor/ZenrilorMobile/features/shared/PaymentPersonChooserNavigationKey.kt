/*
 * Enro push key whose screen returns a Long; the three id fields default to null, while guid, also
 * nullable, must be passed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentPersonChooserNavigationKey(
    val guid: String?,
    val localFriendId: Long? = null,
    val groupId: Long? = null,
    val selectedLocalPayerId: Long? = null,
    val showHomeAsClose: Boolean = false,
) : NavigationKey.SupportsPush.WithResult<Long>
