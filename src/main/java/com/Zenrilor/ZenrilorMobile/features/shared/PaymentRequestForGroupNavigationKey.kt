/*
 * Enro push key with no result, identified only by a required group id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class PaymentRequestForGroupNavigationKey(
    val groupId: Long,
) : NavigationKey.SupportsPush
