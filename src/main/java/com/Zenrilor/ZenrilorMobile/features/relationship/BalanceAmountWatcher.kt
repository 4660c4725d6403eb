/*
 * Keeps SetupGroupFragment.balanceAmount in step with the balance-threshold amount field by
 * re-reading that field as a currency amount after every edit.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.text.Editable
import android.text.TextWatcher

import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount

class BalanceAmountWatcher(private val fragment: SetupGroupFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        val thresholdReminderBinding = fragment.balanceThresholdReminderBinding
        // The Editable argument is not used; the amount is parsed from the binding's amountView,
        // so the fragment's binding must be available whenever text changes.
        val currencyAmount = thresholdReminderBinding.amountView.getCurrencyAmount()
        fragment.balanceAmount = currencyAmount
    }

    /**
     * The before-change and on-change callbacks are left empty; only the text after each edit
     * matters.
     */
    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int,
    ) {
    }
}
