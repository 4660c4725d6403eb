/*
 * Turns one map entry into display text by passing its Double value and String key, in that order,
 * to UIUtilities.currencyDisplayString.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

internal object NegativeBalanceFormatter : (Map.Entry<String, Double>) -> CharSequence {
    override fun invoke(item: Map.Entry<String, Double>): CharSequence {
        return UIUtilities.currencyDisplayString(item.value, item.key)
    }
}
