/*
 * Exposes a Flow of PrepaymentCompletionState for one prepayment id, taken straight from
 * PrepaymentJobCache. Collectors see exactly what the cache emits, with no mapping or filtering
 * here.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

interface GetPrepaymentStateQuery {
    operator fun invoke(prepaymentId: Long): Flow<PrepaymentCompletionState>

    class Impl @Inject constructor(
        private val prepaymentJobCache: PrepaymentJobCache
    ) : GetPrepaymentStateQuery {
        override fun invoke(prepaymentId: Long): Flow<PrepaymentCompletionState> {
            return prepaymentJobCache.getPrepaymentState(prepaymentId)
        }
    }
}
