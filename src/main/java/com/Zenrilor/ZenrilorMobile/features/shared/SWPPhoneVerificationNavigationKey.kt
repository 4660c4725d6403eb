/*
 * Presentable key for phone verification that returns an AccountSetupResponseType; product
 * defaults to TYPE_P2P and fromScreen to null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPPhoneVerificationNavigationKey(
    val product: BankingProduct = BankingProduct.TYPE_P2P,
    val phone: String,
    val fromScreen: String? = null, // optional
) : NavigationKey.SupportsPresent.WithResult<AccountSetupResponseType>
