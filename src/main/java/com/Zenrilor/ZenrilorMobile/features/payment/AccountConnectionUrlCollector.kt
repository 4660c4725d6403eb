package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.FlowCollector

internal class AccountConnectionUrlCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Every emitted screen name starts a new account connection flow.
        screen.accountConnectionViewModel.initiateAccountConnectionFlow(screen = value)
    }
}
