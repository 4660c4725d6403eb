/*
 * Works out the label, enabled flag and colours of the Next button on the confirm-payment screen.
 * It reads the view model's feature availability, current value data and saved payment details to
 * decide whether the payment option screen applies. With currency conversion on, it chooses among
 * three fixed Next states. Otherwise it builds the amount string and recipient name and hands them
 * to the view model's buildNextButtonState. The casts require currentValueData and
 * paymentDetailsSavedFlow to already hold a PaymentValue and PaymentDetails; a null or other value
 * throws.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel

import java.math.BigDecimal

class NextButtonStateLambda(private val viewModel: ConfirmPaymentDetailsViewModel) {

    suspend operator fun invoke(paymentMethodState: ConfirmPaymentDetailsViewModel.PaymentMethodState,
                                kycAccountStatus: ConfirmPaymentDetailsViewModel.KYCAccountStatus,
                                isCurrencyConversionEnabled: Boolean,
                                paymentValue: PaymentValue): ConfirmPaymentDetailsViewModel.NextButtonState {
        val featureAvailability = viewModel.featureAvailability
        // The payment data comes from the view model's current value, not from the paymentValue
        // argument, so the two can differ.
        val standardPaymentData: StandardPaymentData = StandardPaymentData.fromPaymentValue(viewModel.dataManager, (viewModel.currentValueData.value as PaymentValue))
        val shouldShowPaymentOptionScreen = featureAvailability.shouldShowPaymentOptionScreen(
            standardPaymentData, (viewModel.paymentDetailsSavedFlow.value as ConfirmPaymentDetailsViewModel.PaymentDetails).date
        )
        // Conversion mode returns early and never consults kycAccountStatus or the recipient.
        if (isCurrencyConversionEnabled) {
            val conversionAmount = paymentValue.amount
            return when {
                // BigDecimal comparison ignores scale, so an amount of 0.00 or -5 gives a disabled
                // grey button, while 0.01 falls through to the later branches.
                BigDecimal.ZERO >= conversionAmount -> ConfirmPaymentDetailsViewModel.NextButtonState(
                    title = TextModel.LocalResource(R.string.next),
                    enabled = false,
                    backgroundColor = ColorModel.AttrColor(R.attr.colorBackgroundDisabled),
                    foregroundColor = ColorModel.AttrColor(R.attr.textNeutralDisabled)
                )

                // A selected cash method with the option screen shown gets inverse colours; other
                // fields take the NextButtonState defaults.
                paymentMethodState is ConfirmPaymentDetailsViewModel.PaymentMethodState.Selected &&
                        paymentMethodState.currentSelection.paymentService == "cash" && shouldShowPaymentOptionScreen -> ConfirmPaymentDetailsViewModel.NextButtonState(
                    title = TextModel.LocalResource(R.string.next),
                    backgroundColor = ColorModel.AttrColor(R.attr.colorBackgroundInverse),
                    foregroundColor = ColorModel.AttrColor(R.attr.textColorInverse)
                )

                else -> ConfirmPaymentDetailsViewModel.NextButtonState(
                    title = TextModel.LocalResource(R.string.next),
                )
            }
        }
        // Amount and currency are read from currentValueData again rather than from the
        // paymentValue argument.
        val concatenatedCurrencyString = UIUtilities.currencyDisplayString(
            (viewModel.currentValueData.value as PaymentValue).amount, (viewModel.currentValueData.value as PaymentValue).currencyCode
        )
        val person = viewModel.dataManager.getPersonForLocalId((viewModel.currentValueData.value as PaymentValue).toLocalPersonId)
        // A missing person falls back to the localized "unknown" string, so the name is never
        // null.
        val personName: String = person?.firstNameAndLastInitial
            ?: viewModel.stringLoader.getString(R.string.unknown)
        // The fourth argument is the negation of shouldShowPaymentOptionScreen.
        return viewModel.buildNextButtonState(
            paymentMethodState, personName, concatenatedCurrencyString, !shouldShowPaymentOptionScreen, kycAccountStatus
        )
    }
}
