/*
 * Returns the Intent that PrepaymentJobCache holds for a prepayment id. CreatePrepaymentCommand
 * performs the same lookup right after saving.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.prepayment

import android.content.Intent

import javax.inject.Inject

interface GetPrepaymentIntentQuery {
    operator fun invoke(prepaymentId: Long): Intent?

    class Impl @Inject constructor(
        private val prepaymentJobCache: PrepaymentJobCache,
    ) : GetPrepaymentIntentQuery {
        override fun invoke(prepaymentId: Long): Intent? {
            return prepaymentJobCache.getIntentForPrepayment(prepaymentId)
        }
    }
}
