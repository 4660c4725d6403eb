/*
 * Refreshes the screen's balances, and only after that call returns shows the result's toast text,
 * if there is any, as a snackbar on the root view.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

suspend fun GroupBalancesScreen.handlePaymentResult(result: PaymentResultData) {
    updateBalances()
    result.toastMessage?.let { toast ->
        UIUtilities.showSnackBarAlert(
            binding.root,
            toast.resolve(requireContext()),
        )
    }
}
