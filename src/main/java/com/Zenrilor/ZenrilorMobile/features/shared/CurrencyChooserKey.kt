/*
 * Pushed Enro key whose destination returns a String; supportedCurrencies defaults to null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class CurrencyChooserKey(val supportedCurrencies: List<String>? = null) : NavigationKey.SupportsPush.WithResult<String>
