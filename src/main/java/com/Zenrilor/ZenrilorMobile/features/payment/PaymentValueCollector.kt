/*
 * Syncs the amount field, currency label and next-button opacity with each emitted payment value.
 * The amount and symbol are written only when they differ from what is shown.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import java.math.BigDecimal
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentValueCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<PaymentValue> {
    override suspend fun emit(paymentValue: PaymentValue) {
        // Only update the amount if it has changed.
        if (screen.binding.amountView.getCurrencyAmount() != paymentValue.amount) {
            screen.binding.amountView.setCurrencyAmount(paymentValue.amount)
        }

        // The symbol is looked up from both the currency code and the current user.
        val currencySymbol =
            screen.currencyRepository.getCurrencySymbolForCurrencyCode(
                paymentValue.currencyCode,
                screen.dataManager.getCurrentUser(),
            )
        // Compares against the label's current text, so an unchanged symbol causes no setText
        // call.
        if (currencySymbol != screen.binding.currency.text.toString()) {
            screen.binding.currency.setText(currencySymbol)
        }

        // Dim the button while the amount isn't positive.
        screen.binding.nextButton.alpha = if (paymentValue.amount > BigDecimal.ZERO) 1f else 0.4f
    }
}
