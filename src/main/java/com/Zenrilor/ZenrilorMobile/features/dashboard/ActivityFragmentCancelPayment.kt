/*
 * Cancels a payment request from an ActivityFragment by handing its id to the view model along
 * with a callback. The callback receives an optional navigation key: a key is navigated to, and no
 * key shows a cancel confirmation snackbar instead.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import dev.enro.core.NavigationKey

/**
 * A null key is the only case that shows the snackbar, so any non-null key replaces that feedback
 * with navigation.
 */
private fun ActivityFragment.handleCancelKey(nextNavigationKey: NavigationKey?) {
    if (nextNavigationKey != null) {
        navigation.pushOrPresent(nextNavigationKey)
    } else {
        // requireActivity throws if the fragment is no longer attached when the callback runs.
        val rootView = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
        UIUtilities.showSnackBarAlert(
            rootView,
            getString(R.string.checkmark_canceled)
        )
    }
}

/**
 * Only the request id is passed on, and the lambda sends whatever key the view model supplies to
 * handleCancelKey.
 */
suspend fun ActivityFragment.cancelPaymentRequest(paymentRequest: PaymentRequest) {
    activityTabViewModel.cancelPaymentRequest(
        paymentRequest.id,
        { next: NavigationKey? ->
            handleCancelKey(
                next
            )
        }
    )
}
