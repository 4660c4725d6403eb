/*
 * Singleton holding a flow that signals observers to close the view, plus a payment-options flag.
 */
package com.Zenrilor.ZenrilorMobile.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class SwpRepository @Inject constructor() {
    val shouldCloseView: MutableSharedFlow<Unit> = MutableSharedFlow()
    var showPaymentOptions = true
        private set

    /**
     * The flow has no replay or buffer, so the signal is lost if nothing is collecting.
     */
    suspend fun clearStack() {
        shouldCloseView.emit(Unit)
    }

    fun setPaymentOptions(enabled: Boolean) {
        showPaymentOptions = enabled
    }
}
