/*
 * A suspending action that only delegates to the fragment's updateBalances.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

internal suspend fun PaymentBalanceChooserFragment.updateBalancesAction() {
    updateBalances()
}
