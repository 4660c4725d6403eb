/*
 * Mirrors each emitted loading state onto the screen, showing the loading dialog with the state's
 * message while loading and hiding it otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.relationship.group.LoadingState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<LoadingState> {
    override suspend fun emit(loadingState: LoadingState) {
        if (loadingState.isLoading) {
            screen.showLoadingDialog(loadingState.message)
        } else {
            screen.hideLoadingDialog()
        }
    }
}
