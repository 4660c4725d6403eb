package com.Zenrilor.ZenrilorMobile.features.relationship

import android.text.Editable
import android.text.TextWatcher
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount

/**
 * This text watcher updates the {@code balanceAmount} fragment member variable every time the user changes the content of the amount field.
 */
class BalanceAmountTextWatcher(private val fragment: ZenrilorCustomizeGroupFragment) :
    TextWatcher {
    /**
     * Re-reads and parses the whole field instead of using s, so balanceAmount follows every edit,
     * including deletions.
     */
    override fun afterTextChanged(s: Editable) {
        fragment.balanceAmount = fragment.balanceThresholdReminderBinding.amountView.getCurrencyAmount()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
