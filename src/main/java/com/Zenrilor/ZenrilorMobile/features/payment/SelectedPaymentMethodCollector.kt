/*
 * Decides which payment method state to emit into a flow collector after each load trigger. If the
 * payment option screen does not apply, it emits cashOnly; while the current trigger is in edit
 * state, it emits nothing. Otherwise it resolves a method and reloads the payment methods when
 * needed. It then emits Selected, Unselected or cashOnly, depending on the result and on the
 * server state. When a reload replaces an earlier selection, it requests an animation through
 * animationActionSavedFlow.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.data.History
import com.Zenrilor.ZenrilorMobile.model.PaymentMethod

import kotlinx.coroutines.flow.FlowCollector

class SelectedPaymentMethodCollector(private val viewModel: ConfirmPaymentDetailsViewModel) {

    suspend operator fun invoke(
        flowCollector: FlowCollector<ConfirmPaymentDetailsViewModel.PaymentMethodState>,
        loadTriggerHistory: History<ConfirmPaymentDetailsViewModel.LoadTrigger>,
        currentPaymentMethod: Boolean
    ) {
        val featureAvailability = viewModel.featureAvailability
        val standardPaymentData: StandardPaymentData = StandardPaymentData.fromPaymentValue(viewModel.dataManager, (viewModel.currentValueData.value as PaymentValue))
        val shouldShowPaymentOptionScreen = featureAvailability.shouldShowPaymentOptionScreen(
            standardPaymentData, (viewModel.paymentDetailsSavedFlow.value as ConfirmPaymentDetailsViewModel.PaymentDetails).date
        )
        if (!shouldShowPaymentOptionScreen) {
            flowCollector.emit(ConfirmPaymentDetailsViewModel.PaymentMethodState.cashOnly)
            return
        }
        // Returning here emits nothing, so collectors keep whatever state they last received.
        if (loadTriggerHistory.current.isInEditState) return
        val isInEditStateUnchanged =
            loadTriggerHistory.previous?.isInEditState == loadTriggerHistory.current.isInEditState
        val userSelectedMethodChanged = loadTriggerHistory.previous?.let {
            // With no previous trigger this is false, so the view model's validation path is used.
            it.userSelectedMethod != loadTriggerHistory.current.userSelectedMethod
        } == true
        val currentUserSelectedMethod: PaymentMethod? = if (userSelectedMethodChanged) loadTriggerHistory.current.userSelectedMethod
        else viewModel.findValidSelectedPaymentMethod(loadTriggerHistory.current.userSelectedMethod)
        val isEligleForPayment = viewModel.isPaymentMethodEligibleForPayment(currentUserSelectedMethod)
        // For example, an unchanged edit state, an eligible method and a false
        // currentPaymentMethod skip the reload.
        val shouldReloadPaymentMethods = !isInEditStateUnchanged || !isEligleForPayment || currentPaymentMethod
        if (shouldReloadPaymentMethods) {
            flowCollector.emit(ConfirmPaymentDetailsViewModel.PaymentMethodState.Loading)
            viewModel.loadPaymentMethods()
        } else {
            // In the no-reload path, a null method emits no state at all.
            if (currentUserSelectedMethod != null) {
                flowCollector.emit(ConfirmPaymentDetailsViewModel.PaymentMethodState.Selected(currentUserSelectedMethod))
            }
            return
        }
        // This is resolved again after loadPaymentMethods returns, so it sees the freshly loaded
        // list; running it before the load would reuse stale results.
        val refreshedSelectedMethod = viewModel.findValidSelectedPaymentMethod(loadTriggerHistory.current.userSelectedMethod)
        if (refreshedSelectedMethod == null) {
            // A failed server load degrades to cash only, while a successful load with no match
            // asks the user to pick, carrying the currency code.
            if (viewModel.serverPaymentMethodsState.value is ConfirmPaymentDetailsViewModel.ServerPaymentMethodsState.Failed) {
                flowCollector.emit(ConfirmPaymentDetailsViewModel.PaymentMethodState.cashOnly)
            } else {
                flowCollector.emit(ConfirmPaymentDetailsViewModel.PaymentMethodState.Unselected((viewModel.currentValueData.value as PaymentValue).currencyCode))
            }
            return
        }
        flowCollector.emit(ConfirmPaymentDetailsViewModel.PaymentMethodState.Selected(refreshedSelectedMethod))
        // The animation fires only when a non-null earlier choice was swapped for a different one.
        if (currentUserSelectedMethod != null && refreshedSelectedMethod != currentUserSelectedMethod) {
            viewModel.animationActionSavedFlow.value = ConfirmPaymentDetailsViewModel.PendingAction.Requested
        }
        return
    }
}
