/*
 * Enro push key that passes a list of product id strings to its destination.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

@Parcelize
data class BillingClientNavigationKey(val productIds: ArrayList<String>) : NavigationKey.SupportsPush
