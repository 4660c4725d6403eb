/*
 * Closes the screen's navigation on every emitted Unit, ignoring the value itself.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import dev.enro.core.close
import kotlinx.coroutines.flow.FlowCollector

private class NavigationCloseCollector(
    private val screen: SendPaymentScreen
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        screen.navigation.close()
    }
}
