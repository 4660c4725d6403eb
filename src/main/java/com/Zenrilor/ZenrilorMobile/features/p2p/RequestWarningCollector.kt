/*
 * Shows the request warning only when the emitted flag is true and the navigation key marks the
 * default flow. Otherwise the warning is hidden.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.view.View
import com.Zenrilor.ZenrilorMobile.features.shared.SendPaymentNavigationKey
import kotlinx.coroutines.flow.FlowCollector

internal class RequestWarningCollector(
    private val screen: SendPaymentScreen
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        screen.binding.requestWarning.visibility = when (
            (screen.navigation.key as SendPaymentNavigationKey).isDefaultFlow &&
            value
        ) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
