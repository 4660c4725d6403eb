/*
 * Copies the amount field into the fragment's balanceAmount after each edit, while the two earlier
 * TextWatcher callbacks do nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.text.Editable
import android.text.TextWatcher
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount

class BalanceAmountTextWatcher internal constructor(
    val fragment: ZenrilorSetUpGroupFragment
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence, start: Int,
        count: Int, after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence, start: Int,
        before: Int, count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable) {
        // Reads the binding's amount view rather than s, so the stored value reflects that view's
        // whole content.
        fragment.balanceAmount = fragment.balanceThresholdReminderBinding.amountView.getCurrencyAmount()
    }
}
