package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.text.Editable
import android.text.TextWatcher

import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount

/**
 * Pushes the typed amount to the view model whenever it changes.
 */
private class AmountTextWatcher(
    private val screen: ZenrilorP2PWithdrawFundsFlowScreen
) : TextWatcher {
    private var amountEdited = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
    override fun afterTextChanged(s: Editable) { }
    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        val currentInput = screen.binding.editAmountView.getCurrencyAmount()
        val initialAmount = screen.viewModel.editModeInitialAmount
        // Amounts equal to the edit-mode starting value are not pushed until the amount has been
        // edited, so the prefilled amount never counts as an edit.
        if (amountEdited || currentInput.compareTo(initialAmount) != 0) {
            amountEdited = true
            screen.viewModel.updateAmount(screen.binding.editAmountView.getCurrencyAmount())
        }
    }
}
