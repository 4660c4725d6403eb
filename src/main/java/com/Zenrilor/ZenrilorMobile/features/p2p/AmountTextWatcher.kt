/*
 * Pushes edits in the screen's amount field into its view model, so typing keeps the stored amount
 * current.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.text.Editable
import android.text.TextWatcher
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount

internal class AmountTextWatcher(
  private val screen: ZenrilorP2PDepositFundsFlowScreen,
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    // Comparing first means a text change that leaves the parsed amount unchanged sends no update.
    if (screen.binding.editAmountView.getCurrencyAmount() != screen.viewModel.amount.value) {
      screen.viewModel.updateAmount(currentAmount = screen.binding.editAmountView.getCurrencyAmount())
    }
  }

  override fun afterTextChanged(s: Editable) {}
}
