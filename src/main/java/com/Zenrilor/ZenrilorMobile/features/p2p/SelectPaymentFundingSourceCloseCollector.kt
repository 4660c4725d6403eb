/*
 * A flow collector that closes the SelectPaymentFundingSource navigation destination on every
 * emitted Unit.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import dev.enro.core.close
import kotlinx.coroutines.flow.FlowCollector

internal class SelectPaymentFundingSourceCloseCollector(
	private val source: SelectPaymentFundingSource
) : FlowCollector<Unit> {
	override suspend fun emit(value: Unit) {
		source.navigation.close()
	}
}
