/*
 * Builds the confirm-payment view configuration from the view model's current value, saved date
 * and payment method, asking feature availability whether the payment option screen applies.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData

internal class ViewConfigurationLambda(
  private val model: ConfirmPaymentDetailsViewModel,
) {
  suspend operator fun invoke(
    paymentMethod: ConfirmPaymentDetailsViewModel.PaymentMethodState,
    hideLoadingScreenOverride: Boolean,
  ): ConfirmPaymentDetailsViewModel.ViewConfiguration {
    val availability = model.featureAvailability
    // The option screen shows only when the override is off and availability says yes. For
    // example, an override of true always gives false.
    return availability.shouldShowPaymentOptionScreen(
      StandardPaymentData.fromPaymentValue(model.dataManager, model.currentValueData.value),
      model.paymentDetailsSavedFlow.value.date,
    ).let { showPaymentOptionScreen ->
      ConfirmPaymentDetailsViewModel.ViewConfiguration(
        hideLoadingScreenOverride,
        !hideLoadingScreenOverride && showPaymentOptionScreen,
        model.asViewConfiguration(paymentMethod),
      )
    }
  }
}
